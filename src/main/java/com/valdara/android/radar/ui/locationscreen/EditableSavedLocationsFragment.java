/*
 * Shows the editable list of saved locations in a RecyclerView and passes user actions on to an
 * injected presenter. The presenter drives it through the view methods: displaySavedLocation hands
 * over the list manager and installs the row listeners, enableEditMode and enableViewMode switch
 * the rows and attach or detach drag and drop, and refreshSavedLocationsList redraws. Each of the
 * first three creates the adapter if none exists yet, so any of them may come first. A single
 * ItemTouchHelper is built lazily and reused, and drags start from a row's handle through
 * onDragListener.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.recyclerview.animation.IItemsAnimationManager;
import com.valdara.android.radar.recyclerview.helper.DragAndDropItemTouchHelperCallback;
import com.valdara.android.radar.recyclerview.helper.ItemTouchHelperAdapter;
import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;
import com.valdara.android.radar.ui.BasePresentedFragment;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

public class EditableSavedLocationsFragment extends BasePresentedFragment<LocationScreenComponentsInjector>
        implements EditableSavedLocationsView {

    /**
     * Filled from the layout by the view binding class when the views are bound.
     */
    @BindView(R.id.searched_locations_bar)
    RecyclerView locationsBar;

    /**
     * Set by the members injector using this named qualifier.
     */
    @Inject
    @Named("LocationScreenComponents.EDITABLE_SAVED_LOCATIONS_PRESENTER")
    EditableSavedLocationsPresenter presenter;

    /**
     * Only the element goes to the presenter; the position is ignored.
     */
    private final EditableSavedLocationsAnimatedLinearAdapter.OnItemRemovedListener
            onItemRemovedListener =
            (position, element) -> presenter.onSavedLocationRemoved(element);

    /**
     * Renaming only shows a toast with the item's title; the presenter is not called.
     */
    private final EditableSavedLocationsAnimatedLinearAdapter.OnItemRenameListener
            onItemRenameListener = (position, element) ->
            Toast.makeText(getActivity(), "Rename item = " + element.getTitle(),
                    Toast.LENGTH_LONG).show();

    private final EditableSavedLocationsAnimatedLinearAdapter.OnItemFavoriteListener
            onItemFavoriteListener = (position, element) ->
            presenter.onItemFavoriteClick(position, element);

    /**
     * The previous position is dropped; the presenter gets the element and its new position.
     */
    private final EditableSavedLocationsAnimatedLinearAdapter.OnItemPositionChangedListener
            onItemPositionChangedListener = (element, prevPos, currentPos) ->
            presenter.onSavedLocationPositionChanged(element, currentPos);

    private final EditableSavedLocationsAnimatedLinearAdapter.OnItemSelectedListener onItemSelectedListener =
            (view, position, element) -> presenter.onSavedLocationSelected(element);

    /**
     * Created by getItemTouchHelper; onDragListener uses it directly, so enableEditMode or
     * enableViewMode must have run before any drag handle is pressed.
     */
    ItemTouchHelper itemTouchHelper;

    private final OnStartDragListener onDragListener = holder -> itemTouchHelper.startDrag(holder);

    /**
     * The identifier is stored in the arguments under a fixed key string.
     */
    static Fragment newInstance(final String identifier) {
        final Bundle args = new Bundle();
        args.putString("LocationScreenView.COMPONENT_IDENTIFIER_KEY", identifier);
        final Fragment fragment = new EditableSavedLocationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.editable_saved_locations_fragment;
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        // The adapter's setDisplayMode casts the layout manager to LinearLayoutManager, so this
        // must stay a linear one.
        locationsBar.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected EditableSavedLocationsPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected LocationScreenComponentsInjector createComponentsInjector() {
        final FragmentActivity activity = getActivity();
        // The injector comes from the host activity; any other host makes this throw
        // IllegalStateException.
        if (activity instanceof AbstractLocationScreenActivity) {
            return ((AbstractLocationScreenActivity) activity).getScreenComponentsInjector();
        }
        throw new IllegalStateException("Activity not an instance of AbstractLocationScreenActivity");
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void displaySavedLocation(final LocationItemsListManager manager) {
        // The first call creates the adapter around the manager; later calls swap in the new
        // manager. Listeners are set again each time with the same objects.
        EditableSavedLocationsAnimatedLinearAdapter adapter = getAdapter();
        if (adapter == null) {
            final IItemsAnimationManager itemAnimationManager =
                    new SavedLocationItemsAnimationManager(locationsBar);
            adapter =
                    new EditableSavedLocationsAnimatedLinearAdapter(locationsBar,
                            itemAnimationManager,
                            manager, onDragListener);
            locationsBar.setAdapter(adapter);
        } else {
            adapter.setLocationListItems(manager);
        }

        adapter.setOnItemSelectedListener(onItemSelectedListener);
        adapter.setOnItemPositionChangedListener(onItemPositionChangedListener);
        adapter.setOnItemRemovedListener(onItemRemovedListener);
        adapter.setOnItemRenameListener(onItemRenameListener);
        adapter.setOnItemFavoriteListener(onItemFavoriteListener);
    }

    @Override
    public void refreshSavedLocationsList() {
        RecyclerView.Adapter adapter = locationsBar.getAdapter();
        if (adapter != null) {
            // Posting to the main looper runs the redraw on the UI thread even when this is called
            // from another thread, and it happens after this method returns.
            new Handler(Looper.getMainLooper()).post(adapter::notifyDataSetChanged);
        }
    }

    @Override
    public void enableEditMode() {
        EditableSavedLocationsAnimatedLinearAdapter adapter = getAdapter();
        if (adapter == null) {
            final IItemsAnimationManager itemAnimationManager = new SavedLocationItemsAnimationManager(locationsBar);
            // An adapter made here has no manager and shows no rows until displaySavedLocation
            // supplies one.
            adapter = new EditableSavedLocationsAnimatedLinearAdapter(locationsBar, itemAnimationManager, onDragListener);
            locationsBar.setAdapter(adapter);
        }
        adapter.setDisplayMode(EditableSavedLocationsAnimatedLinearAdapter.EDIT_MODE);
        // Attaching the touch helper is what enables drag and drop in edit mode.
        getItemTouchHelper(adapter).attachToRecyclerView(locationsBar);
    }

    @Override
    public void enableViewMode() {
        EditableSavedLocationsAnimatedLinearAdapter adapter = getAdapter();
        if (adapter == null) {
            final IItemsAnimationManager itemAnimationManager = new SavedLocationItemsAnimationManager(locationsBar);
            adapter = new EditableSavedLocationsAnimatedLinearAdapter(locationsBar, itemAnimationManager, onDragListener);
            locationsBar.setAdapter(adapter);
        }
        adapter.setDisplayMode(EditableSavedLocationsAnimatedLinearAdapter.VIEW_MODE);
        // Attaching to null detaches the helper, so rows cannot be dragged in view mode.
        getItemTouchHelper(adapter).attachToRecyclerView(null);
    }

    private EditableSavedLocationsAnimatedLinearAdapter getAdapter() {
        RecyclerView.Adapter adapter = locationsBar.getAdapter();
        // The cast assumes that only this adapter type is ever set on the list.
        if (adapter != null)
            return (EditableSavedLocationsAnimatedLinearAdapter) adapter;
        return null;
    }

    /**
     * Header, recent and GPS rows are excluded, so only favorite rows can be dragged.
     */
    private static List<Integer> DRAG_AND_DROP_EXCLUDED_TYPES = new ArrayList<>(2);
    static {
        DRAG_AND_DROP_EXCLUDED_TYPES.add(EditableSavedLocationsAnimatedLinearAdapter.TYPE_HEADER);
        DRAG_AND_DROP_EXCLUDED_TYPES.add(EditableSavedLocationsAnimatedLinearAdapter.TYPE_RECENT);
        DRAG_AND_DROP_EXCLUDED_TYPES.add(EditableSavedLocationsAnimatedLinearAdapter.TYPE_GPS);
    }

    /**
     * The helper is built once, bound to the adapter passed on the first call; later calls return
     * that instance.
     */
    private ItemTouchHelper getItemTouchHelper(ItemTouchHelperAdapter adapter) {
        if (itemTouchHelper == null) {
            final DragAndDropItemTouchHelperCallback callback = new DragAndDropItemTouchHelperCallback(adapter, 1);
            callback.setExcludedItemViewTypes(
                    DRAG_AND_DROP_EXCLUDED_TYPES);
            itemTouchHelper = new ItemTouchHelper(callback);
        }
        return itemTouchHelper;
    }
}
