/*
 * Shows the details of a selected hurricane in a secondary info panel, as a passive view its
 * presenter fills. It builds its own component from the app-level injector and injects the
 * presenter into itself. The view binding assigns the widget fields from the layout. The presenter
 * then calls the setter methods, each of which logs and writes preformatted text into one or two
 * labels; the fragment does no unit or time formatting itself.
 */
package com.valdara.android.radar.ui.featureinfo.hurricane;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class HurricaneInfoFragment extends BaseSecondaryInfoFragment<HurricaneInfoComponentsInjector>
        implements HurricaneInfoView {

    @BindView(R.id.hurricane_info_title)
    TextView hurricaneTitle;
    @BindView(R.id.hurricane_info_timestamp_label)
    TextView hurricaneTimestampLabel;
    @BindView(R.id.hurricane_location_label)
    TextView hurricaneLocationLabel;
    @BindView(R.id.hurricane_icon)
    ImageView hurricaneIcon;
    @BindView(R.id.hurricane_icon_background)
    View iconBackground;
    @BindView(R.id.hurricane_category_value)
    TextView hurricaneCategoryValue;
    @BindView(R.id.hurricane_winds_value)
    TextView hurricaneWindsValueLabel;
    @BindView(R.id.hurricane_winds_value_label)
    TextView hurricaneWindUnitsLabel;
    @BindView(R.id.hurricane_gusts_value)
    TextView hurricaneGustsValueLabel;
    @BindView(R.id.hurricane_gusts_value_label)
    TextView hurricaneGustUnitsLabel;
    @BindView(R.id.hurricane_movement_label)
    TextView hurricaneMovementLabel;

    /**
     * Set by onInjectComponents and null until then, so getPresenter returns null before
     * injection.
     */
    @Inject
    HurricaneInfoPresenter presenter;

    @Override
    protected HurricaneInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onInjectComponents(HurricaneInfoComponentsInjector injector) {
        LogUtils.d(tag, "onInjectComponents :: injector = " + injector);
        injector.inject(this);
    }

    @Nonnull
    @Override
    protected HurricaneInfoComponentsInjector createComponentsInjector() {
        // Each call builds a new component and therefore a new presenter; the app injector is
        // fetched through ComponentsInjectors by its class.
        return DaggerHurricaneInfoComponentsInjector.builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .hurricaneInfoModule(new HurricaneInfoModule())
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hurricane_info;
    }

    @Override
    public void setHurricaneName(String stormName) {
        LogUtils.d(tag, "setHurricaneName :: stormName = " + stormName);
        hurricaneTitle.setText(stormName);
    }

    @Override
    public void showCenteredLocationTitle(String title) {
        // TextUtils.isEmpty covers both null and "", so either shows the moving text; a title such
        // as "Key West" becomes the center string, a space, then "Key West".
        hurricaneLocationLabel.setText(!TextUtils.isEmpty(title)
                ? getString(R.string.center) + " " + title
                : getString(R.string.moving));
    }

    @Override
    public void setHurricaneStatus(String featureType, String formattedTime) {
        LogUtils.d(tag, "setHurricaneStatus :: featureType = " + featureType + ", formattedTime + " + formattedTime);
        // Joined as feature type, a colon and a space, then the time, which is "--" when the
        // presenter had no advisory time.
        hurricaneTimestampLabel.setText(featureType + ": " + formattedTime);
    }

    @Override
    public void setHurricaneCode(String code, int hurricaneColor) {
        LogUtils.d(tag, "setHurricaneCode :: code = " + code + ", hurricaneColor = " + hurricaneColor);
        // color the hurricane icon background by type, show category value
        iconBackground.getBackground().setColorFilter(
                ContextCompat.getColor(getContext(), hurricaneColor),
                PorterDuff.Mode.SRC_IN);
        hurricaneCategoryValue.setText(code);
    }

    @Override
    public void setHurricaneGust(String windGust, String label) {
        LogUtils.d(tag, "setHurricaneGust :: speed = " + windGust + ", label + " + label);
        hurricaneGustsValueLabel.setText(windGust);
        hurricaneGustUnitsLabel.setText(label);
    }

    @Override
    public void setHurricaneWind(String windSpeed, String label) {
        LogUtils.d(tag, "setHurricaneWind :: windSpeed = " + windSpeed + ", label + " + label);
        hurricaneWindsValueLabel.setText(windSpeed);
        hurricaneWindUnitsLabel.setText(label);
    }

    @Override
    public void setHurricaneMoving(String direction, String stormSpeed, String label) {
        LogUtils.d(tag, "setHurricaneMoving :: direction = " + direction + ", windSpeed = " + stormSpeed + ", label + " + label);
        // Speed and units label are joined with no space between them and passed as the second
        // format argument after the direction.
        hurricaneMovementLabel.setText(getString(R.string.hurricane_info_movement, direction, stormSpeed + label));
    }
}
