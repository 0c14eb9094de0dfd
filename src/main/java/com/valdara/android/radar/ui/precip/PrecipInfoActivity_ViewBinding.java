/*
 * Connects a PrecipInfoActivity's view fields to the views in its layout, wires the back button to
 * onToolbarBackPressed, and undoes all of it on unbind. The constructor looks up each required id
 * under the given root and fails if one is missing or has the wrong type. unbind clears the
 * fields, detaches the click listener and then lets the base binding release its own fields. It
 * may run only once per binding.
 */
package com.valdara.android.radar.ui.precip;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;
import com.valdara.android.radar.view.CustomScrollView;
import com.valdara.android.radar.view.VerticalTextView;

public class PrecipInfoActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PrecipInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  public PrecipInfoActivity_ViewBinding(PrecipInfoActivity target) {
    // Searching from the decor view covers the whole window, so the layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public PrecipInfoActivity_ViewBinding(final PrecipInfoActivity target, View source) {
    // The base binding binds its own fields before this class binds the screen's.
    super(target, source);

    this.target = target;

    View view;
    // The quoted field text is used only in the error message raised when the id is missing.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.precip_parent_container, "field 'parentView'", CoordinatorLayout.class);
    target.precipContainer = Utils.findRequiredView(source, R.id.precip_container, "field 'precipContainer'");
    target.error = Utils.findRequiredViewAsType(source, R.id.precip_error, "field 'error'", TextView.class);
    target.shortPhrase = Utils.findRequiredViewAsType(source, R.id.short_phrase, "field 'shortPhrase'", TextView.class);
    target.longPhrase = Utils.findRequiredViewAsType(source, R.id.long_phrase, "field 'longPhrase'", TextView.class);
    target.rainAccum = Utils.findRequiredViewAsType(source, R.id.rain_accum_value, "field 'rainAccum'", TextView.class);
    target.snowAccum = Utils.findRequiredViewAsType(source, R.id.snow_accum_value, "field 'snowAccum'", TextView.class);
    target.rainAccumIcon = Utils.findRequiredViewAsType(source, R.id.rain_accum_icon, "field 'rainAccumIcon'", ImageView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'chartContainer'", RelativeLayout.class);
    target.precipNeedleContent = Utils.findRequiredViewAsType(source, R.id.precip_needle_content, "field 'precipNeedleContent'", RelativeLayout.class);
    target.precipNeedleIcon = Utils.findRequiredViewAsType(source, R.id.precip_needle_icon, "field 'precipNeedleIcon'", ImageView.class);
    target.precipNeedleRate = Utils.findRequiredViewAsType(source, R.id.precip_rate, "field 'precipNeedleRate'", TextView.class);
    target.precipNeedleUnits = Utils.findRequiredViewAsType(source, R.id.precip_units, "field 'precipNeedleUnits'", TextView.class);
    target.precipNeedle = Utils.findRequiredViewAsType(source, R.id.precip_needle, "field 'precipNeedle'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.precip_scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.intensityLabel = Utils.findRequiredViewAsType(source, R.id.intensity_label, "field 'intensityLabel'", VerticalTextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'locationName'", TextView.class);
    // Looked up as a plain View, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.back, "method 'onToolbarBackPressed'");
    backView = view;
    // The debouncing listener ignores further taps until it re-enables, so a quick double tap runs
    // the back handling once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarBackPressed();
      }
    });
    // The list keeps bar1 to bar24 order, so index 0 is bar1. listFilteringNull drops nulls, but
    // each lookup here is required and fails rather than returning null, so all 24 entries are
    // present.
    target.barsList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.bar1, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar2, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar3, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar4, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar5, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar6, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar7, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar8, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar9, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar10, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar11, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar12, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar13, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar14, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar15, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar16, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar17, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar18, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar19, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar20, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar21, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar22, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar23, "field 'barsList'", PrecipChartBar.class),
        Utils.findRequiredViewAsType(source, R.id.bar24, "field 'barsList'", PrecipChartBar.class));
  }

  @Override
  public void unbind() {
    PrecipInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even if the activity object is still referenced.
    target.parentView = null;
    target.precipContainer = null;
    target.error = null;
    target.shortPhrase = null;
    target.longPhrase = null;
    target.rainAccum = null;
    target.snowAccum = null;
    target.rainAccumIcon = null;
    target.chartContainer = null;
    target.precipNeedleContent = null;
    target.precipNeedleIcon = null;
    target.precipNeedleRate = null;
    target.precipNeedleUnits = null;
    target.precipNeedle = null;
    target.scrollView = null;
    target.progressBar = null;
    target.intensityLabel = null;
    target.locationName = null;
    target.barsList = null;

    // Removes the listener so the back view no longer holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    // The base binding's fields are released last, after this class has released its own.
    super.unbind();
  }
}
