/*
 * Looks up the fragment's three text views in the given root view after the base binding runs, and
 * clears them again on unbind.
 */
package com.valdara.android.radar.ui.featureinfo.earthquake;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.featureinfo.BaseSecondaryInfoFragment_ViewBinding;

public class EarthquakeInfoFragment_ViewBinding extends BaseSecondaryInfoFragment_ViewBinding {
  private EarthquakeInfoFragment target;

  public EarthquakeInfoFragment_ViewBinding(EarthquakeInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout mismatch fails here at bind time.
    target.timeEarthquakeView = Utils.findRequiredViewAsType(source, R.id.earthquake_time, "field 'timeEarthquakeView'", TextView.class);
    target.placeEarthquakeView = Utils.findRequiredViewAsType(source, R.id.earthquake_place, "field 'placeEarthquakeView'", TextView.class);
    target.magnitudeEarthquakeView = Utils.findRequiredViewAsType(source, R.id.earthquake_magnitude, "field 'magnitudeEarthquakeView'", TextView.class);
  }

  @Override
  public void unbind() {
    EarthquakeInfoFragment target = this.target;
    // A second unbind throws; the target reference is dropped first, then the fragment fields are
    // nulled before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeEarthquakeView = null;
    target.placeEarthquakeView = null;
    target.magnitudeEarthquakeView = null;

    super.unbind();
  }
}
