/**
 * Makes parameters and return values in this package nonnull by default.
 */
@ReturnValuesAreNonnullByDefault
@ParametersAreNonnullByDefault
package com.valdara.android.radar.ui.layers.overlay;

import edu.umd.cs.findbugs.annotations.ReturnValuesAreNonnullByDefault;

import javax.annotation.ParametersAreNonnullByDefault;
