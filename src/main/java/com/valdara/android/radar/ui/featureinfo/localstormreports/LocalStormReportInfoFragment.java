/*
 * Shows one local storm report in a secondary info panel. The presenter pushes formatted strings,
 * an icon resource id and a color through the display methods, and each method logs the value and
 * writes it to a bound view. createComponentsInjector builds the component, onInjectComponents
 * uses it to set the presenter field, and getPresenter hands that field to the base class. The
 * view fields are set by the generated view binding, so the display methods work only while the
 * layout is bound.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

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
import com.valdara.android.radar.ui.FragmentPresentedView;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class LocalStormReportInfoFragment
    extends BaseSecondaryInfoFragment<LocalStormReportInfoComponentsInjector>
    implements FragmentPresentedView {

  @Inject
  LocalStormReportInfoPresenter presenter;

  @BindView(R.id.local_storm_report_location_label) TextView lsrLocationLabel;
  @BindView(R.id.local_storm_report_info_icon) ImageView lsrTypeIcon;
  @BindView(R.id.local_storm_report_event_type) TextView  lsrEventType;
  @BindView(R.id.local_storm_report_info_age) TextView lsrAgeLabel;
  @BindView(R.id.local_storm_report_info_severity_value) TextView lsrSeverityValue;
  @BindView(R.id.local_storm_report_info_source_value) TextView lsrSourceValue;
  @BindView(R.id.local_storm_report_info_comments_value) TextView lsrCommentsValue;

  public void displayLocationLabel(String location) {
    LogUtils.d(tag, "displayLocationLabel :: location = " + location);
    // An empty or null location hides the label. A non-empty location only sets the text and does
    // not make the label visible again, so a label hidden by an earlier call stays gone.
    if (TextUtils.isEmpty(location)) {
      lsrLocationLabel.setVisibility(View.GONE);
    }
    else {
      lsrLocationLabel.setText(location);
    }
  }

  public void displayAgeLabel(String ageLabel) {
    LogUtils.d(tag, "displayAgeLabel :: ageLabel = " + ageLabel);
    lsrAgeLabel.setText(ageLabel);
  }

  public void displayEventType(String eventType) {
    LogUtils.d(tag, "displayEventType :: eventType = " + eventType);
    lsrEventType.setText(eventType);
  }

  public void displayIcon(int iconResId) {
    LogUtils.d(tag, "displayIcon :: iconResId = " + iconResId);
    // The id is a drawable resource id, resolved against the activity's resources.
    lsrTypeIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), iconResId));
  }

  public void displayIconBackgroundColor(int backgroundColor) {
    // Integer.toHexString logs the ARGB value, so opaque red 0xFFFF0000 appears as ffff0000.
    LogUtils.d(tag, "displayIconBackgroundColor :: backgroundColor = " +
        Integer.toHexString(backgroundColor));
    // SRC_IN keeps the shape of the icon view's existing background and paints its pixels in the
    // given color. The layout must give this view a background, or getBackground returns null.
    lsrTypeIcon.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
  }

  public void displaySeverity(String severity) {
    LogUtils.d(tag, "displaySeverity :: severity = " + severity);
    lsrSeverityValue.setText(severity);
  }

  public void displaySource(String source) {
    LogUtils.d(tag, "displaySource :: source = " + source);
    lsrSourceValue.setText(source);
  }

  public void displayComments(String comments) {
    LogUtils.d(tag, "displayComments :: comments = " + comments);
    lsrCommentsValue.setText(comments);
  }

  @Override
  protected LocalStormReportInfoPresenter getPresenter() {
    return presenter;
  }

  @Override
  @Nonnull
  protected LocalStormReportInfoComponentsInjector createComponentsInjector() {
    // Each call builds a new component and therefore a new presenter. The app-level injector is
    // looked up from ComponentsInjectors by its interface class.
    return DaggerLocalStormReportInfoComponentsInjector.builder()
        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
        .localStormReportInfoModule(new LocalStormReportInfoModule())
        .build();
  }

  @Override
  protected void onInjectComponents(LocalStormReportInfoComponentsInjector injector) {
    LogUtils.d(tag, "onInjectComponents :: injector = " + injector);
    injector.inject(this);
  }

  @Override
  protected int getLayoutResId() {
    // This layout must contain every id bound to the fields above, or binding fails.
    return R.layout.fragment_local_storm_reports_info;
  }
}
