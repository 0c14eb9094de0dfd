/*
 * Applies a stored Pangea move to a MapboxMap, choosing the Mapbox call by animation type and
 * wrapping the Pangea callback so Mapbox's finish and cancel events reach it.
 */
package com.weather.pangea.mapbox.camera;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.map.camera.CameraAnimationOptions;
import com.weather.pangea.map.camera.CameraMoveCommand;
import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.map.camera.CancelableCallback;
import com.weather.pangea.map.camera.EasingFunction;

class MapboxCameraMoveCommand extends CameraMoveCommand<MapboxMap> {

    MapboxCameraMoveCommand(CameraPosition position, CameraAnimationOptions animationOptions, CancelableCallback callback) {
        super(position, animationOptions, callback);
    }

    @Override
    public void execute(MapboxMap mapboxMap) {
        final CameraAnimationOptions options = getAnimationOptions();
        final CameraPosition position = getPosition();
        final CancelableCallback cancelableCallback = getCallback();

        // FLY animates over the duration, JUMP moves instantly, and STRAIGHT eases over the
        // duration; any other type does nothing, and its callback is never called.
        switch(options.getAnimationType()){
            case FLY:
                // Each branch converts the position first, so zoom is shifted down by one and
                // floored at 0 before Mapbox sees it.
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPositionConverter.convertToMapbox(position)),
                        options.getDuration(), new MapboxCancelableCallbackWrapper(cancelableCallback));
                break;
            case JUMP:
                mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPositionConverter.convertToMapbox(position)),
                        new MapboxCancelableCallbackWrapper(cancelableCallback));
                break;
            case STRAIGHT:
                // Only the INTERPOLATED easing function is passed as true; every other easing
                // function becomes false.
                final boolean isInterpolated = options.getEasingFunction() == EasingFunction.INTERPOLATED;
                mapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(CameraPositionConverter.convertToMapbox(position)),
                        options.getDuration(), isInterpolated, new MapboxCancelableCallbackWrapper(cancelableCallback));
            default:
                break;
        }
    }

}
