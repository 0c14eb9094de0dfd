/*
 * Contract the presenter uses to push already formatted time, place and magnitude text and a color
 * for the magnitude view.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import com.valdara.android.radar.ui.FragmentPresentedView;

public interface EarthquakeInfoView extends FragmentPresentedView{

  void displayEarthquakeTime(String time);
  void displayEarthquakePlace(String place);
  void displayEarthquakeMagnitude(String magnitude);
  void displayEarthquakeMagnitudeColor(int color);

}
