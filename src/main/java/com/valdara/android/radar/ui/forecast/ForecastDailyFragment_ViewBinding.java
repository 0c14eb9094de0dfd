/*
 * Binds the view fields of ForecastDailyFragment to views under a given root and wires clicks on
 * the twc item container to onTwcClick. The constructor does every lookup at once and fails if any
 * id is missing or has another view type. unbind must then be called once to drop the references
 * again.
 */
package com.valdara.android.radar.ui.forecast;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class ForecastDailyFragment_ViewBinding implements Unbinder {
  private ForecastDailyFragment target;

  private View twcItemContainerView;

  public ForecastDailyFragment_ViewBinding(final ForecastDailyFragment target, View source) {
    this.target = target;

    View view;
    target.screenContainer = Utils.findRequiredViewAsType(source, R.id.screen_container, "field 'screenContainer'", LinearLayout.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'chartContainer'", LinearLayout.class);
    target.weatherConditionsContainer = Utils.findRequiredViewAsType(source, R.id.weather_conditions_container, "field 'weatherConditionsContainer'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.daily_chart_scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.windUnits = Utils.findRequiredViewAsType(source, R.id.wind_units, "field 'windUnits'", TextView.class);
    target.tempUnits = Utils.findRequiredViewAsType(source, R.id.temp_units, "field 'tempUnits'", TextView.class);
    view = Utils.findRequiredView(source, R.id.twc_item_container, "method 'onTwcClick'");
    twcItemContainerView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // burst of rapid taps reaches onTwcClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTwcClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForecastDailyFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenContainer = null;
    target.chartContainer = null;
    target.weatherConditionsContainer = null;
    target.scrollView = null;
    target.windUnits = null;
    target.tempUnits = null;

    // The anonymous listener holds the fragment, so clearing it stops the clicked view from
    // keeping the fragment reachable after unbind.
    twcItemContainerView.setOnClickListener(null);
    twcItemContainerView = null;
  }
}
