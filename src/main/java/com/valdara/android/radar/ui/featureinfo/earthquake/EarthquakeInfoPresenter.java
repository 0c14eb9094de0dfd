/*
 * Turns an earthquake's raw data map into display strings and a magnitude color and pushes them to
 * the view. setInfoDetails must run before updateUI, since it loads the info record, the color
 * list and the no-data text that every formatter reads. Empty or unreadable values fall back to
 * the no-data text. The close button posts an event on the shared bus.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import android.text.TextUtils;

import com.twc.radar.R;
import com.valdara.android.radar.date.TwcDateParser;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.FragmentPresenter;
import com.valdara.android.radar.ui.featureinfo.AbstractBaseSecondaryInfoViewPresenter;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoPresenter;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.ui.map.data.feature.EarthquakeInfo;
import com.valdara.android.radar.utils.TimeDateUtils;

import java.text.DecimalFormat;
import java.util.Map;

public class EarthquakeInfoPresenter
    extends AbstractBaseSecondaryInfoViewPresenter<EarthquakeInfoView, EarthquakeViewComponentsInjector>
    implements FragmentPresenter<EarthquakeInfoView, EarthquakeViewComponentsInjector>, BaseSecondaryInfoPresenter {

  private static final String MAGNITUDE_FORMAT = "#.#";
  private static final int MIN_COLORED_MAGNITUDE_VALUE = 1;
  private EarthquakeInfo earthquakeInfo;
  /**
   * One color per whole magnitude, with index 0 for magnitude 1; read from resources in
   * setInfoDetails.
   */
  private int[] colors;
  private String noDataDoubleDash;

  @Override
  public void setInfoDetails(Map<String, Object> infoDataMap) {
    earthquakeInfo = EarthquakeInfo.valueOf(infoDataMap);

    colors = getContext().getResources().getIntArray(R.array.earthquake_magnitude_colors);
    noDataDoubleDash = getContext().getResources().getString(R.string.no_data_double_dash);
  }

  @Override
  public void updateUI() {
    getView().displayEarthquakeTime(getValidatedTime());
    getView().displayEarthquakePlace(getValidatedPlace());
    getView().displayEarthquakeMagnitude(getValidatedMagnitude());
    getView().displayEarthquakeMagnitudeColor(getValidatedMagnitudeColor());
  }

  @Override
  public void onCloseClick() {
    getEventBus().post(new InfoCloseClickEvent());
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  protected void onInjectComponents(EarthquakeViewComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }


  private String getValidatedTime() {
    String updateTime = earthquakeInfo.getUpdateTime();
    return TextUtils.isEmpty(updateTime) ? noDataDoubleDash : formatTime(updateTime);
  }

  /**
   * The result of timeAgoFullTimeFormat is itself used as the format pattern, and the on_time
   * string is filled into its placeholder.
   */
  private String formatTime(String updateTime) {
    return String.format(TimeDateUtils.timeAgoFullTimeFormat(TwcDateParser.parseISO(updateTime)
            .getTime()),
        getContext().getString(R.string.on_time));
  }

  private String getValidatedPlace() {
    String place = earthquakeInfo.getPlace();
    return TextUtils.isEmpty(place) ? noDataDoubleDash : place;
  }

  /**
   * Parses to float and formats with at most one decimal: "4.56" gives 4.6, "5.0" gives 5, and an
   * unparsable value such as "abc" is logged and shows the no-data text.
   */
  private String getValidatedMagnitude() {
    String magnitude = earthquakeInfo.getMagnitude();
    String validatedValue = noDataDoubleDash;
    if (!TextUtils.isEmpty(magnitude)) {
      try {
        final float magnitudeValue = Float.valueOf(magnitude);
        DecimalFormat decimalFormat = new DecimalFormat(MAGNITUDE_FORMAT);
        validatedValue = decimalFormat.format(magnitudeValue);
      } catch (NumberFormatException e) {
        LogUtils.e(tag, "Error while converting the magnitude value");
      }
    }
    return validatedValue;
  }

  private int getValidatedMagnitudeColor() {
    // Starts at 1, so a null or unparsable magnitude picks the first color; an empty string is not
    // skipped here, reaches Float.valueOf, throws and is logged.
    float magnitudeValue = 1;
    if (earthquakeInfo.getMagnitude() != null) {
      try {
        magnitudeValue = Float.valueOf(earthquakeInfo.getMagnitude());
      } catch (NumberFormatException e) {
        LogUtils.e(tag, "Error while converting the magnitude value");
      }
    }

    // The cast truncates toward zero, then clamping keeps the index in range: with six colors,
    // "4.7" becomes 4 and uses colors[3], "8.2" becomes 8, clamps to 6 and uses colors[5], and
    // "-0.5" becomes 0 and clamps to 1.
    int magnitudeAsFullValue = (int) magnitudeValue;
    //fit an actual magnitude to an existing color list
    magnitudeAsFullValue = range(magnitudeAsFullValue, MIN_COLORED_MAGNITUDE_VALUE, colors.length);
    //the colors list starts at magnitude 1, so index 0 holds the color for magnitudes up to 2
    return colors[magnitudeAsFullValue - 1];
  }

  private int range(int magnitude, int min, int max) {
    return Math.min(Math.max(min, magnitude), max);
  }


}
