/*
 * Groups the styler, computer and sorter that a layer is built from into one fixed set of
 * references. The constructor stores them without any null check.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.weather.pangea.layer.overlay.FeatureComputer;
import com.weather.pangea.layer.overlay.FeatureSorter;
import com.weather.pangea.layer.overlay.FeatureStyler;

/**
 * Data for creating a layer
 */
class FeatureProduct {
  final FeatureStyler styler;
  final FeatureComputer computer;
  final FeatureSorter sorter;

  FeatureProduct(FeatureStyler styler, FeatureComputer computer, FeatureSorter sorter) {
    this.styler = styler;
    this.computer = computer;
    this.sorter = sorter;
  }
}
