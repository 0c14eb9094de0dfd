/**
 * Makes parameters and return values in this package non-null by default for static analysis.
 */
@ReturnValuesAreNonnullByDefault
@ParametersAreNonnullByDefault
package com.valdara.android.radar.ui.map;

import edu.umd.cs.findbugs.annotations.ReturnValuesAreNonnullByDefault;

import javax.annotation.ParametersAreNonnullByDefault;
