/*
 * Shows the layer list in a RecyclerView and lets the user toggle a reorder mode in which rows can
 * be dragged. The ItemTouchHelper is attached only while reordering. When reordering ends, the
 * adapter's list is handed to the presenter, but only if the adapter reports a change. Row
 * callbacks for layer details and sub-layers open LayerOptionsActivity with parceled extras. The
 * presenter comes from the component built in createComponentsInjector, and showLayers, the
 * LayerSettingsView callback, replaces the adapter's items.
 */
package com.valdara.android.radar.ui.layers.layersettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.recyclerview.helper.DragAndDropItemTouchHelperCallback;
import com.valdara.android.radar.recyclerview.helper.OnStartDragListener;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.layers.DaggerLayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.LayerSelectorComponentsInjector;
import com.valdara.android.radar.ui.layers.sublayers.LayerSubItem;
import com.valdara.android.radar.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.parceler.Parcels;

public class LayerSettingsActivity
        extends BasePresentedActivity<LayerSelectorComponentsInjector>
        implements LayerSettingsView {

    /**
     * Extra keys that the two listeners below put into the Intent for LayerOptionsActivity. Both
     * listeners also set START_FROM_LAYER_SETTINGS to true.
     */
    public static final String LAYER_SETTINGS_SUB_TITLE =
            "LayerSettingsActivity.LayerSettings_SubTitle";

    public static final String LAYER_SETTINGS_SUB_LAYERS =
            "LayerSettingsActivity.LayerSettings_SubLayers";

    public static final String LAYER_SETTINGS_LAYER_DETAILS =
            "LayerSettingsActivity.LayerSettings_LayerDetails";

    public static final String START_FROM_LAYER_SETTINGS =
            "LayerSettingsActivity.LayerSettings_Start";

    /**
     * Only the sub-layers path sets this key.
     */
    public static final String EXTRA_IS_LAYER_OPTIONS_ENABLED =
            "LayerSettingsActivity.EXTRA_IS_LAYER_OPTIONS_ENABLED";

    @BindView(R.id.layer_settings_list)
    RecyclerView layerSettingsList;

    @BindView(R.id.reorder)
    TextView reorderButton;

    @Inject
    LayerSettingsPresenter presenter;

    private LayerSettingsAdapter layerSettingsAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * The lambda reads itemTouchHelper when it is called, not when it is created. That lets it be
     * a field initializer even though onCreate assigns the helper later.
     */
    private final OnStartDragListener onDragListener =
            holder -> itemTouchHelper.startDrag(holder);

    private final LayerSettingsAdapter.LayerDetailsListener layerDetailsListener =
            (view, layers) -> {
                Bundle fragmentArguments = new Bundle();
                // Parcels.wrap turns the layer details into a Parcelable so they can travel in the
                // Bundle.
                fragmentArguments.putParcelable(LAYER_SETTINGS_LAYER_DETAILS, Parcels.wrap(layers));
                fragmentArguments.putBoolean(START_FROM_LAYER_SETTINGS, true);
                final Intent intent = new Intent(LayerSettingsActivity.this,
                        LayerOptionsActivity.class);
                intent.putExtras(fragmentArguments);
                startActivity(intent);
            };

    private final LayerSettingsAdapter.SubLayersListener subLayersListener =
            (view, layerTypes, layerGroupType, isLayerOptionsEnabled) -> {
                Bundle fragmentArguments = new Bundle();
                fragmentArguments.putParcelable(LAYER_SETTINGS_SUB_LAYERS,
                        Parcels.wrap(new ArrayList<>(layerTypes)));
                fragmentArguments.putString(LAYER_SETTINGS_SUB_TITLE,
                        layerGroupType.getHeading(LayerSettingsActivity.this));
                fragmentArguments.putBoolean(START_FROM_LAYER_SETTINGS, true);
                fragmentArguments.putBoolean(EXTRA_IS_LAYER_OPTIONS_ENABLED, isLayerOptionsEnabled);
                final Intent intent = new Intent(LayerSettingsActivity.this,
                        LayerOptionsActivity.class);
                intent.putExtras(fragmentArguments);
                startActivity(intent);
            };

    @Override
    @Nonnull
    protected LayerSelectorComponentsInjector createComponentsInjector() {
        // The layer component depends on the app-wide injector, which is fetched from
        // ComponentsInjectors.
        return DaggerLayerSelectorComponentsInjector
                .builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .build();
    }

    @Override
    protected void onInjectComponents(LayerSelectorComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The view fields are used right after super.onCreate, so they must already be bound by
        // then.
        layerSettingsList.setLayoutManager(layoutManager);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                                                                   layoutManager.getOrientation());

        itemDecoration.setDrawable(UiUtils.getDrawableFromAttr(getActivity(), R.attr.LineDivider));
        layerSettingsList.addItemDecoration(itemDecoration);

        layerSettingsAdapter = new LayerSettingsAdapter(layerSettingsList, onDragListener);
        layerSettingsAdapter.setLayerDetailsListener(layerDetailsListener);
        layerSettingsAdapter.setSubLayersListener(subLayersListener);

        // Swiping is turned off, so the helper handles drag-and-drop only.
        final DragAndDropItemTouchHelperCallback callback =
                new DragAndDropItemTouchHelperCallback(layerSettingsAdapter, 1);
        callback.setSwipeEnable(false);
        // The helper is created here but attached only in enableReordering, so rows cannot be
        // dragged until the user starts reordering.
        itemTouchHelper = new ItemTouchHelper(callback);
        layerSettingsList.setAdapter(layerSettingsAdapter);
    }

    /**
     * Show all layers items
     *
     * @param layersItem - list of {@link LayerSubItem} will be used to display all layers that
     * we want to show.
     */
    @Override
    public void showLayers(@Nonnull List<LayerSubItem> layersItem) {
        LogUtils.d(tag, "showLayers :: layersItem = " + layersItem);
        layerSettingsAdapter.setLayerSettingItems(layersItem);
    }

    @Override
    public void onBackPressed() {
        LogUtils.d(tag, "onBackPressed");
        // While reordering, back only ends reordering and leaves the activity open.
        if (!processBackButton()) super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layer_settings_activity;
    }

    @Override
    protected LayerSettingsPresenter getPresenter() {
        return presenter;
    }

    @OnClick(R.id.reorder)
    void onReorderClick(View view) {
        LogUtils.d(tag, "onReorderClick :: view = " + view);
        // The adapter's own flag decides the toggle, so the button and the adapter cannot disagree
        // about the mode.
        if (layerSettingsAdapter.isReordering()) {
            disableReordering();
        } else {
            enableReordering();
        }
    }

    @OnClick(R.id.back)
    void onBack(View view) {
        LogUtils.d(tag, "onBack :: view = " + view);
        if (!processBackButton()) super.onBackPressed();
    }

    private void enableReordering() {
        layerSettingsAdapter.enableReordering();
        // Attaching the helper is what makes rows draggable, because onDragListener calls
        // startDrag on it.
        itemTouchHelper.attachToRecyclerView(layerSettingsList);
        reorderButton.setText(R.string.done);
    }

    private void disableReordering() {
        // The order is saved only when the adapter reports a change. The flag is then cleared so a
        // later exit does not save the same order again.
        if (layerSettingsAdapter.isLayersChanged()) {
            getPresenter().saveLayersState(layerSettingsAdapter.getLayerSubItems());
            layerSettingsAdapter.setIsLayersChanged(false);
        }
        layerSettingsAdapter.disableReordering();
        // Passing null detaches the helper, which stops dragging.
        itemTouchHelper.attachToRecyclerView(null);
        reorderButton.setText(R.string.reorder);
    }

    /**
     * Returns whether reordering was active, and that decides whether back should be consumed.
     * Example: if reordering is off but the adapter still reports a change, the order is saved,
     * false is returned, and the activity then closes.
     */
    private boolean processBackButton() {
        boolean isReordering = layerSettingsAdapter.isReordering();

        if (isReordering || layerSettingsAdapter.isLayersChanged()) {
            disableReordering();
        }
        return isReordering;
    }
}
