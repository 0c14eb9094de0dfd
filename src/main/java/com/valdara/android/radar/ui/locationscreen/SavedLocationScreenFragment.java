/*
 * Fragment that shows the saved-locations list. Its presenter is injected through the hosting
 * activity's components injector. Data arrives through displaySavedLocation, which creates the
 * adapter and an animation manager that applies row states without playing them on the first call,
 * and only swaps the list manager on later calls. Row selections are ignored here, while favorite
 * clicks go to the presenter with their position and item.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class SavedLocationScreenFragment
        extends BasePresentedFragment<LocationScreenComponentsInjector>
        implements SavedLocationsScreenView {

    @Inject
    SavedLocationsScreenPresenter presenter;

    @BindView(R.id.saved_location_data)
    RecyclerView savedLocationsList;

    /**
     * On item selected listener.
     */
    private final SavedLocationScreenAdapter.OnItemSelectedListener
            onItemSelectedListener =
            (view, position, item) -> {
                // do nothing
            };

    /**
     * On item favorite listener.
     */
    private final SavedLocationScreenAdapter.OnItemFavoriteListener
            onItemFavoriteListener =
            (position, item) -> presenter.onItemFavoriteClick(position, item);

    @Override
    protected SavedLocationsScreenPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected LocationScreenComponentsInjector createComponentsInjector() {
        // Requires the host to be an AbstractLocationScreenActivity. Any other host, or a detached
        // fragment whose activity is null, fails fast with IllegalStateException.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AbstractLocationScreenActivity))
            throw new IllegalStateException(
                    "Activity not an instance of AbstractLocationScreenActivity");
        return ((AbstractLocationScreenActivity) activity).getScreenComponentsInjector();
    }

    /**
     * New instance for creating SavedLocationScreenFragment object.
     *
     * @param componentIdentifier component identifier
     * @return new instance of {@link SavedLocationScreenFragment}
     */
    static Fragment newInstance(final String componentIdentifier) {

        final Bundle args = new Bundle();
        // The component identifier is stored under a fixed string key in the arguments, which
        // survive the fragment being recreated.
        args.putString("LocationScreenView.COMPONENT_IDENTIFIER_KEY", componentIdentifier);
        final Fragment fragment =
                new SavedLocationScreenFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.saved_location_screen_fragment;
    }

    @Override
    protected void onInjectComponents(LocationScreenComponentsInjector baseComponentsInjector) {
        baseComponentsInjector.inject(this);
    }

    @Override
    protected void bindViews(final View rootView) {
        super.bindViews(rootView);
        // Gives the list a vertical linear layout once the views are bound, before
        // displaySavedLocation attaches any adapter.
        this.savedLocationsList.setLayoutManager(
                new LinearLayoutManager(getActivity())
        );
    }

    @Override
    public void displaySavedLocation(final LocationItemsListManager locations) {
        // Both branches end by setting the listeners, so they are in place whether the adapter is
        // new or reused.
        SavedLocationScreenAdapter adapter = getAdapter();
        if (adapter == null) {
            final SavedLocationItemsAnimationManager animationManager =
                    new SavedLocationItemsAnimationManager(savedLocationsList);

            adapter = new SavedLocationScreenAdapter(savedLocationsList,
                    animationManager, locations);

            savedLocationsList.setAdapter(adapter);
        } else {
            // Reuses the adapter and its animation manager; setLocationListItems redraws all rows.
            adapter.setLocationListItems(locations);
        }
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        adapter.setOnItemFavoriteListener(onItemFavoriteListener);
    }

    private SavedLocationScreenAdapter getAdapter() {
        final RecyclerView.Adapter adapter = savedLocationsList.getAdapter();
        if (adapter != null) {
            // Treats any adapter on the list as this screen's adapter, since displaySavedLocation
            // is what sets it here.
            return (SavedLocationScreenAdapter) adapter;
        }
        return null;
    }

    @Override
    public void refreshSavedLocationsList() {
        final RecyclerView.Adapter adapter = savedLocationsList.getAdapter();
        if (adapter != null) {
            // Redraws every row against the current list manager without replacing it.
            adapter.notifyDataSetChanged();
        }
    }
}
