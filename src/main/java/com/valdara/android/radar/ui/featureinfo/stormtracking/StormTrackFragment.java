/*
 * Shows a storm track's details: a type icon and label, a direction arrow, movement text, the
 * location title and an expandable list of values. createComponentsInjector builds a fresh
 * component from the app-level injector and a new module, and onInjectComponents uses it to fill
 * the presenter field. The StormTrackView methods write straight into the views bound by
 * ButterKnife. isViewCreated reports whether those bindings are present, since unbinding sets them
 * back to null.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.text.TextUtils;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;
import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class StormTrackFragment extends BaseSecondaryInfoFragment<StormTrackComponentsInjector>
        implements StormTrackView {

    /**
     * Added to the storm's direction before the arrow is rotated, so the arrow points 180 degrees
     * away from the raw value.
     */
    private static final int DIRECTION_OFFSET = 180;

    @Inject
    StormTrackPresenter presenter;

    @BindView(R.id.storm_track_info_icon)
    ImageView stormIcon;

    @BindView(R.id.storm_track_info_arrow)
    ImageView stormArrowIcon;

    @BindView(R.id.stormTrackDetailsList)
    ExpandableListView stormTrackDetailsList;

    @BindView(R.id.storm_track_info_type)
    TextView stormTypeText;

    @BindView(R.id.storm_track_info_velocity)
    TextView stormMovementInfo;

    @BindView(R.id.location_title)
    TextView locationTitle;

    @Override
    @Nonnull
    protected StormTrackComponentsInjector createComponentsInjector() {
        // Each call creates a new component, so the scoped presenter and processor belong to that
        // component alone.
        return DaggerStormTrackComponentsInjector.builder()
                .appComponentsInjector(
                        ComponentsInjectors.injector(AppComponentsInjector.class))
                .stormTrackModule(new StormTrackModule())
                .build();
    }

    @Override
    protected void onInjectComponents(@Nonnull StormTrackComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_storm_track;
    }

    @Override
    protected FragmentPresenter getPresenter() {
        // Stays null until onInjectComponents has run.
        return presenter;
    }

    @Override
    public void setDirection(@FloatRange(from = 0, to = 360) float direction) {
        LogUtils.d(tag, "setDirection :: direction = " + direction);
        // For example, direction 90 rotates the arrow to 270, and direction 270 gives 450, which
        // draws the same as 90.
        stormArrowIcon.setRotation(direction + DIRECTION_OFFSET);
    }

    @Override
    public void showCenteredLocationTitle(String locationTitleValue) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the
        // selected_location string instead.
        locationTitle.setText(TextUtils.isEmpty(locationTitleValue)
                ? getString(R.string.selected_location)
                : locationTitleValue);
    }

    @Override
    public void updateList(List<StormTrackDetail> stormDetails) {
        LogUtils.d(tag, "updateList :: stormDetails = " + stormDetails);
        ExpandableListAdapter adapter = stormTrackDetailsList.getExpandableListAdapter();

        // The first call finds no adapter, because instanceof is false for null, and installs a
        // new one. Later calls reuse it and only replace its data and notify.
        if (!(adapter instanceof StormTrackDetailsAdapter)) {
            adapter = new StormTrackDetailsAdapter(getActivity(), stormDetails);
            stormTrackDetailsList.setAdapter(adapter);
        } else {
            ((StormTrackDetailsAdapter) adapter).setData(stormDetails);
            ((StormTrackDetailsAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewCreated() {
        // Tied to the list field, which is set when views are bound and cleared on unbind.
        return stormTrackDetailsList != null;
    }

    @Override
    public void updateMovementInfo(String movementInfo) {
        LogUtils.d(tag, "updateMovementInfo :: movementInfo = " + movementInfo);
        stormMovementInfo.setText(movementInfo);
    }

    @Override
    public void updateStormTypeUi(@DrawableRes int iconResource, @StringRes int stormTypeLabel,
                                  @ColorRes int arrowTintResource) {
        LogUtils.d(tag, "updateStormTypeUi :: " +
                "iconResource = " + iconResource + ", " +
                "stormTypeLabel = " + stormTypeLabel + ", " +
                "arrowTintResource = " + arrowTintResource);
        stormIcon.setImageResource(iconResource);
        stormTypeText.setText(stormTypeLabel);
        // A null theme resolves the color without theme attributes, and the color filter then
        // tints the arrow image.
        int color = ResourcesCompat.getColor(getResources(), arrowTintResource, null);
        stormArrowIcon.setColorFilter(color);
    }
}
