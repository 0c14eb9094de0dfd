/*
 * Wires a MapScreenFragment to views found under a source view. The constructor looks up eight
 * required views by id, stores them in the fragment's fields, and attaches a debounced click
 * listener that forwards taps on the layer selector button to onLayerSelectorClick. unbind undoes
 * all of this and may be called only once.
 */
package com.valdara.android.radar.ui.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;

public class MapScreenFragment_ViewBinding implements Unbinder {
  private MapScreenFragment target;

  /**
   * Keeps the layer selector view so that unbind can still remove its click listener after the
   * fragment's field has been cleared.
   */
  private View view7f0a0112;

  public MapScreenFragment_ViewBinding(final MapScreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the quoted text to name the missing
    // field, so a layout lacking any of these ids fails here.
    target.bottomPlayer = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomPlayer'");
    target.playHead = Utils.findRequiredView(source, R.id.playhead, "field 'playHead'");
    target.playHeadPremium = Utils.findRequiredView(source, R.id.playhead_premium, "field 'playHeadPremium'");
    target.premiumPlayheadContainer = Utils.findRequiredView(source, R.id.premium_playhead_container, "field 'premiumPlayheadContainer'");
    view = Utils.findRequiredView(source, R.id.premium_layer_selector_btn, "field 'layerSelectorButton' and method 'onLayerSelectorClick'");
    target.layerSelectorButton = view;
    view7f0a0112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLayerSelectorClick(clickedView);
      }
    });
    target.playButton = Utils.findRequiredView(source, R.id.play_btn, "field 'playButton'");
    target.pauseButton = Utils.findRequiredView(source, R.id.pause_btn, "field 'pauseButton'");
    target.animationProgress = Utils.findRequiredView(source, R.id.animation_progress, "field 'animationProgress'");
  }

  @Override
  public void unbind() {
    MapScreenFragment target = this.target;
    // A second unbind finds target null and throws; clearing this.target before the fields is what
    // makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomPlayer = null;
    target.playHead = null;
    target.playHeadPremium = null;
    target.premiumPlayheadContainer = null;
    target.layerSelectorButton = null;
    target.playButton = null;
    target.pauseButton = null;
    target.animationProgress = null;

    view7f0a0112.setOnClickListener(null);
    view7f0a0112 = null;
  }
}
