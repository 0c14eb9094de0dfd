/*
 * Wires a ForecastFragment to its inflated view. It looks up the title, both radio buttons and the
 * RadioGroup, and routes clicks on the two tap areas to onDailyButtonClick and
 * onHourlyButtonClick. unbind() reverses this and may be called only once.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdara.android.radar.R;

public class ForecastFragment_ViewBinding implements Unbinder {
  private ForecastFragment target;

  private View dailyTapAreaView;

  private View hourlyTapAreaView;

  public ForecastFragment_ViewBinding(final ForecastFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type;
    // the field name appears in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.dailyButton = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.daily_button, "field 'dailyButton'", RadioButton.class);
    target.hourlyButton = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.hourly_button, "field 'hourlyButton'", RadioButton.class);
    target.tabController = Utils.findRequiredViewAsType(source, com.twc.radar.R.id.forecast_tab_layout, "field 'tabController'", RadioGroup.class);
    dailyTapAreaView = Utils.findRequiredView(source, com.twc.radar.R.id.daily_tap_area, "method 'onDailyButtonClick'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled and
    // re-enabled on the main thread, so a quick double tap calls the handler once.
    dailyTapAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDailyButtonClick(clickedView);
      }
    });
    hourlyTapAreaView = Utils.findRequiredView(source, com.twc.radar.R.id.hourly_tap_area, "method 'onHourlyButtonClick'");
    hourlyTapAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHourlyButtonClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForecastFragment target = this.target;
    // A second unbind() throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.dailyButton = null;
    target.hourlyButton = null;
    target.tabController = null;

    // Listeners are removed so the tap-area views stop holding the anonymous listeners, which
    // reference the fragment.
    dailyTapAreaView.setOnClickListener(null);
    dailyTapAreaView = null;
    hourlyTapAreaView.setOnClickListener(null);
    hourlyTapAreaView = null;
  }
}
