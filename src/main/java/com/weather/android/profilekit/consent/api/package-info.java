/**
 * Makes parameters and return values in this package non-null by default.
 */
@ReturnValuesAreNonnullByDefault
@ParametersAreNonnullByDefault
package com.weather.android.profilekit.consent.api;

import edu.umd.cs.findbugs.annotations.ReturnValuesAreNonnullByDefault;

import javax.annotation.ParametersAreNonnullByDefault;
