/*
 * Returns the LocationFeature matching a non-null widget identifier.
 */
package com.valdara.android.radar.app.location;

import javax.annotation.Nonnull;

public interface LocationFeatureProvider {

    LocationFeature getLocationFeature(@Nonnull String widgetIdentifier);

}
