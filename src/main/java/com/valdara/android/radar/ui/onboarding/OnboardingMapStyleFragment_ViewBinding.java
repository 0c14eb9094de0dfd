/*
 * Wires the map style onboarding layout to its fragment through ButterKnife. It binds the preview
 * ImageView to mapStyleIcon and puts a debouncing click listener on each of the light, dark and
 * satellite views. Each listener forwards the click to the fragment's matching handler. The base
 * binding runs first. The three views are kept so unbind can detach their listeners, and unbind
 * may run only once after construction.
 */
package com.valdara.android.radar.ui.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class OnboardingMapStyleFragment_ViewBinding extends BaseOnboardingFragment_ViewBinding {
  private OnboardingMapStyleFragment target;

  /**
   * Kept only so unbind can remove this view's listener; darkView and satelliteView serve the same
   * purpose.
   */
  private View lightView;

  private View darkView;

  private View satelliteView;

  public OnboardingMapStyleFragment_ViewBinding(final OnboardingMapStyleFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mapStyleIcon = Utils.findRequiredViewAsType(source, R.id.map_style_icon, "field 'mapStyleIcon'", ImageView.class);
    View view;
    // findRequiredView throws if the layout lacks the id, so all three buttons must exist even
    // where the fragment later hides one.
    view = Utils.findRequiredView(source, R.id.light, "method 'onLightClicked'");
    lightView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step runs on the main
    // thread, so a fast double tap reaches onLightClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam throws if the clicked view is not a RadioButton, and its message names the
        // handler.
        target.onLightClicked(Utils.castParam(clickedView, "doClick", 0, "onLightClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.dark, "method 'onDarkClicked'");
    darkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDarkClicked(Utils.castParam(clickedView, "doClick", 0, "onDarkClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.satellite, "method 'onSatelliteClicked'");
    satelliteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSatelliteClicked(Utils.castParam(clickedView, "doClick", 0, "onSatelliteClicked", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingMapStyleFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than act on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapStyleIcon = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep the fragment reachable.
    lightView.setOnClickListener(null);
    lightView = null;
    darkView.setOnClickListener(null);
    darkView = null;
    satelliteView.setOnClickListener(null);
    satelliteView = null;

    // The base binding is released last, after this subclass's own views and field.
    super.unbind();
  }
}
