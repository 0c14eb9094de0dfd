/*
 * Turns a map of feature properties into what the storm-report fragment shows. setInfoDetails
 * parses the map into a LocalStormReportInfo, and updateUI reads it to push values to the view.
 * setInfoDetails must therefore run before updateUI, or updateUI dereferences null. The icon comes
 * from a fixed type-to-drawable table, and the icon color from a resource array indexed by
 * severity. The close action only posts an event on the injected event bus.
 */
package com.valdara.android.radar.ui.featureinfo.localstormreports;

import android.text.format.DateUtils;

import com.twc.radar.R;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.AbstractBaseSecondaryInfoViewPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.ui.map.data.feature.LocalStormReportInfo;

import java.util.HashMap;
import java.util.Map;

class LocalStormReportInfoPresenter
    extends AbstractBaseSecondaryInfoViewPresenter<LocalStormReportInfoFragment,
    LocalStormReportInfoComponentsInjector>
    implements FragmentPresenter<LocalStormReportInfoFragment, LocalStormReportInfoComponentsInjector>,
    BaseSecondaryInfoPresenter {

  private static final int MAX_SEVERITY = 10;
  private static final String DEFAULT_TYPE = "RAINFALL";

  /**
   * Keys are upper-case type names, matched exactly. The three flood types share one drawable, and
   * so do the three tide and surf types. The table is filled once in the static block and only
   * read afterwards.
   */
  private static final Map<String, Integer> TYPE_TO_ICON_MAPPING;
  static {
    TYPE_TO_ICON_MAPPING = new HashMap<>();
    TYPE_TO_ICON_MAPPING.put("RAINFALL", R.drawable.ic_lsr_rain);
    TYPE_TO_ICON_MAPPING.put("WINTER", R.drawable.ic_lsr_snow);
    TYPE_TO_ICON_MAPPING.put("NON-THUNDERSTORM WINDS", R.drawable.ic_lsr_wind);

    Integer floodIcon = R.drawable.ic_lsr_flood;
    TYPE_TO_ICON_MAPPING.put("FLOODING", floodIcon);
    TYPE_TO_ICON_MAPPING.put("COASTAL FLOOD", floodIcon);
    TYPE_TO_ICON_MAPPING.put("LAKESHORE FLOOD", floodIcon);

    Integer otherIcon = R.drawable.ic_lsr_other;
    TYPE_TO_ICON_MAPPING.put("HIGH ASTRONOMICAL TIDES", otherIcon);
    TYPE_TO_ICON_MAPPING.put("RIP CURRENTS", otherIcon);
    TYPE_TO_ICON_MAPPING.put("HIGH SURF", otherIcon);


    TYPE_TO_ICON_MAPPING.put("SEVERE", R.drawable.ic_lsr_alert);
    TYPE_TO_ICON_MAPPING.put("DROUGHT", R.drawable.ic_lsr_drought);
    TYPE_TO_ICON_MAPPING.put("DENSE FOG", R.drawable.ic_lsr_fog);
    TYPE_TO_ICON_MAPPING.put("TROPICAL", R.drawable.ic_lsr_tropical);
  }

  private LocalStormReportInfo localStormReportInfo;



  @Override
  public void setInfoDetails(Map<String, Object> info) {
    LogUtils.d(tag, "setInfoDetails :: info = " + info);
    localStormReportInfo = LocalStormReportInfo.valueOf(info);
  }

  @Override
  public void updateUI() {
    LogUtils.d(tag, "updateUI :: localStormReportInfo = " + localStormReportInfo);
    LocalStormReportInfoFragment view = getView();

    // Every field is sent to the view in one pass. The location goes last, and its label is hidden
    // when the location is empty.
    view.displayEventType(localStormReportInfo.getEventType());
    view.displayComments(localStormReportInfo.getComments());
    view.displaySource(localStormReportInfo.getSource());
    view.displaySeverity(getSeverityStr());
    view.displayIcon(getIconResId());
    view.displayIconBackgroundColor(getBackgroundColor());
    view.displayAgeLabel(getAgeLabel());
    view.displayLocationLabel(localStormReportInfo.getLocation());
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onCloseClick() {
    LogUtils.d(tag, "onCloseClick");
    // The presenter closes nothing itself. It only posts the event, so the effect depends on
    // subscribers to the injected bus.
    getEventBus().post(new InfoCloseClickEvent());
  }

  @Override
  protected void onInjectComponents(LocalStormReportInfoComponentsInjector injector) {
    LogUtils.d(tag, "onInjectComponents :: injector = " + injector);
    // This fills the app and event-bus fields, which must be set before onCloseClick calls
    // getEventBus.
    injector.inject(this);
  }


  private String getSeverityStr() {
    // A severity of 7 gives "7/10".
    return String.format("%d/%d", localStormReportInfo.getSeverity(), MAX_SEVERITY);
  }

  private int getIconResId() {
    // The event type is tried first, then the event class, then the RAINFALL entry. For example,
    // an unlisted type with class "SEVERE" gets the alert icon, and if neither matches the rain
    // icon is used.
    Integer iconResId = TYPE_TO_ICON_MAPPING.get(localStormReportInfo.getEventType());
    if (iconResId == null) {
      iconResId = TYPE_TO_ICON_MAPPING.get(localStormReportInfo.getEventClass());
    }
    Integer defaultIconResId = TYPE_TO_ICON_MAPPING.get(DEFAULT_TYPE);
    if (iconResId != null) {
      return iconResId;
    }
    else if (defaultIconResId != null) {
      return defaultIconResId;
    }
    else {
      return 0;
    }
  }

  private int getBackgroundColor() {
    int[] storm_reports_type_colors = getContext().getResources()
        .getIntArray(R.array.local_storm_reports_type_colors);
    int severityValue = localStormReportInfo.getSeverity();
    int backgroundColor = 0;
    // Severity is clamped into the color array. With a 5-entry array, severity -1 uses index 0, 3
    // uses index 3, and 7 uses the last index, 4.
    if (severityValue < 0) {
      backgroundColor = storm_reports_type_colors[0];
    }
    else if (storm_reports_type_colors.length <= severityValue) {
      backgroundColor = storm_reports_type_colors[storm_reports_type_colors.length - 1];
    }
    else {
      backgroundColor = storm_reports_type_colors[severityValue];
    }
    return backgroundColor;
  }

  private String getAgeLabel() {
    String ageLabel = null;
    // A missing process time shows "--". Otherwise DateUtils describes the timestamp relative to
    // the current time, such as "5 minutes ago".
    if (localStormReportInfo.getProcessTimeGmtMillis() != null) {
      ageLabel = DateUtils.getRelativeTimeSpanString(
          localStormReportInfo.getProcessTimeGmtMillis()).toString();
    }
    else {
      ageLabel = "--";
    }
    return ageLabel;
  }
}
