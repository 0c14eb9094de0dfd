/**
 * Treats parameters and return values in this package as non-null by default.
 */
@ReturnValuesAreNonnullByDefault
@ParametersAreNonnullByDefault
package com.weather.airlock.sdk.ui;

import edu.umd.cs.findbugs.annotations.ReturnValuesAreNonnullByDefault;

import javax.annotation.ParametersAreNonnullByDefault;
