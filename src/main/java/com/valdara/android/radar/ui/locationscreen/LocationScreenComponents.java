/*
 * String keys for the location screen. LOCATION_COMPONENT_IDENTIFIER is the @Named qualifier for
 * the identifier String injected into LocationScreenPresenterImpl. Each value is its own qualified
 * name, so all four stay distinct.
 */
package com.valdara.android.radar.ui.locationscreen;

/**
 * Interface that provides string tags
 * <p>
 */
@SuppressWarnings({"PMD.ServiceOrDaoClassShouldEndWithImplRule"})
interface LocationScreenComponents {

    String LOCATION_SCREEN_BUS = "LocationScreenComponents.LOCATION_SCREEN_BUS";
    String LOCATION_COMPONENT_IDENTIFIER =
            "LocationScreenComponents.LOCATION_COMPONENT_IDENTIFIER";
    String EDITABLE_SAVED_LOCATIONS_PRESENTER =
            "LocationScreenComponents.EDITABLE_SAVED_LOCATIONS_PRESENTER";
    String RETURN_LOCATION_MODE =
            "LocationScreenComponents.RETURN_LOCATION_MODE";
}
