/*
 * Shows an earthquake's time, place and magnitude in three text views, and tints the magnitude
 * background with a color chosen by the presenter. It builds its own component, injects its
 * presenter field through it, and hands that presenter to the base class. The display methods drop
 * updates while the views are unbound.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class EarthquakeInfoFragment extends BaseSecondaryInfoFragment<EarthquakeViewComponentsInjector>
    implements EarthquakeInfoView {

  @BindView(R.id.earthquake_time) TextView timeEarthquakeView;
  @BindView(R.id.earthquake_place) TextView placeEarthquakeView;
  @BindView(R.id.earthquake_magnitude) TextView magnitudeEarthquakeView;

  @Inject
  EarthquakeInfoPresenter presenter;

  @Override
  protected EarthquakeInfoPresenter getPresenter() {
    return presenter;
  }

  @Override
  @Nonnull
  protected EarthquakeViewComponentsInjector createComponentsInjector() {
    return DaggerEarthquakeViewComponentsInjector
        .builder()
        .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
        .earthquakeInfoModule(new EarthquakeInfoModule())
        .build();
  }

  @Override
  protected void onInjectComponents(EarthquakeViewComponentsInjector componentsInjector) {
    componentsInjector.inject(this);
  }

  @Override
  public void displayEarthquakeTime(String time) {
    // Views are null before binding and after unbind clears them, so each display method checks
    // its view first and ignores the call.
    if (timeEarthquakeView != null) {
      timeEarthquakeView.setText(time);
    }
  }

  @Override
  public void displayEarthquakePlace(String place) {
    if (placeEarthquakeView != null) {
      // Removes every double-quote character, so a place wrapped in quotes shows without them; the
      // contains check only skips the replace when nothing would change.
      if (place.contains("\"")) {
        place = place.replace("\"", "");
      }

      placeEarthquakeView.setText(place);
    }
  }

  @Override
  public void displayEarthquakeMagnitude(String magnitude) {
    if (magnitudeEarthquakeView != null) {
      magnitudeEarthquakeView.setText(magnitude);
    }
  }

  @Override
  public void displayEarthquakeMagnitudeColor(int color) {
    if (magnitudeEarthquakeView != null) {
      // The layout must give this view a GradientDrawable background, otherwise this cast throws
      // ClassCastException.
      GradientDrawable drawable = (GradientDrawable) magnitudeEarthquakeView.getBackground();
      drawable.setColor(color);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_earthquake;
  }

}
