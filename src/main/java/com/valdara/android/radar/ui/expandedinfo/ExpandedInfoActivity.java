/*
 * Screen with expanded details for the current location. onCreate picks a tile renderer from the
 * tablet flag and the screen orientation. The presenter then drives the screen through the
 * ExpandedInfoView methods, which update the header views, hand tiles to the renderer, show errors
 * or open the alerts screen. The components injector is built from the app-level injector plus a
 * new module and injects the settings holder and the presenter.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.alerts.AlertsScreenActivity;
import com.valdara.android.radar.utils.UiUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class ExpandedInfoActivity extends BasePresentedActivity<ExpandedInfoComponentsInjector>
        implements ExpandedInfoView {

    @BindView(R.id.compact_info_conditions_icon)
    ImageView compactInfoConditionsIcon;

    @BindView(R.id.compact_info_location_name)
    TextView compactInfoLocationName;

    @BindView(R.id.favorite_image_view)
    ImageView favoriteIcon;

    @Inject
    ExpandedInfoPresenter presenter;

    /**
     * Set once in onCreate; showTiles assumes onCreate has already run.
     */
    private AbstractExpandedInfoActivityTilesRenderer tilesRenderer;

    @OnClick(R.id.back)
    void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.favorite_image_view)
    void onFavoriteClick(View v) {
        // This only forwards the click. The star image changes only when
        // onFavoriteLocation(boolean) is called.
        getPresenter().onFavoriteLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The phone renderer looks up its RecyclerView in its constructor, so the layout must
        // already be in place by the time the renderer is built below.
        super.onCreate(savedInstanceState);

        // Only a tablet in landscape gets fixed per-tile containers. Any other case gets the
        // vertical list: for example, a tablet in portrait has isLandscape false, and a phone has
        // isTablet false.
        boolean isTablet = getResources().getBoolean(com.valdara.android.radar.R.bool.isTablet);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (isTablet && isLandscape) {
            tilesRenderer = new ExpandedInfoActivityTilesTabletLandscapeOnlyRenderer(this);
        } else {
            tilesRenderer = new ExpandedInfoActivityTilesPhonesAndTabletPortraitOnlyRenderer(this);
        }
    }


    @Override
    public void showTiles(List<ExpandedViewTileInfo> tiles) {
        tilesRenderer.showTiles(tiles);
    }

    @Override
    public void showCurrentLocationName(String currentLocationName) {
        LogUtils.d(tag, "showCurrentLocationName :: currentLocationName = " + currentLocationName);

        compactInfoLocationName.setText(currentLocationName);
    }

    @Override
    public void showNoLocationName() {
        LogUtils.d(tag, "showNoLocationName");

        UiUtils.fillTextViewWithEmptyLocationName(compactInfoLocationName);
    }

    @Override
    public void showCurrentConditionsIcon(int id) {
        LogUtils.d(tag, "showCurrentConditionsIcon :: iconId = " + id);
        compactInfoConditionsIcon.setImageResource(id);
    }

    @Override
    public void showAlertScreen() {
        LogUtils.d(tag, "showAlertScreen");
        startActivity(AlertsScreenActivity.getIntent(this));
    }

    @Override
    public void onFavoriteLocation(boolean isLocationFavorite) {
        LogUtils.d(tag, "onFavoriteLocation :: isFavorite = " + isLocationFavorite);

        // Filled star when the location is a favorite, outlined star otherwise.
        favoriteIcon.setImageResource(isLocationFavorite ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp);
    }

    @Override
    public void displayErrorMessage(String errorMessage) {
        LogUtils.d(tag, "displayErrorMessage :: errorMessage = " + errorMessage);

        // Uses the application context rather than the activity to show the toast.
        UiUtils.showToastCenter(getApplicationContext(), errorMessage, 5000);
    }

    @Nonnull
    @Override
    protected ExpandedInfoComponentsInjector createComponentsInjector() {
        // Each call builds a new component, so the presenter scoped to it is new as well.
        return DaggerExpandedInfoComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .expandedInfoModule(new ExpandedInfoModule())
                .build();
    }

    @Override
    protected void onInjectComponents(ExpandedInfoComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
    }

    @Override
    protected ExpandedInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.expanded_info_activity;
    }
}
