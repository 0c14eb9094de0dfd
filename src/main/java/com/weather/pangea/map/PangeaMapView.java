package com.weather.pangea.map;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * This interface needs to be implemented for specific map platforms.
 */
public interface PangeaMapView {

   /**
    * Resumes internal rendering processes, it is automatically called by PangeaMap
    */
   void resume();

   /**
    * Pauses internal rendering processes, it is automatically called by PangeaMap
    */
   void pause();

   /**
    * Converts the edges of the screen to a LatLngBounds.
    *
    * @return The latitude/longitude bounds of the current map view.
    */
   @CheckForNull
   ScreenBounds getScreenBounds();

   /**
    * Converts the screen point to a latitude and longitude.
    *
    * @param screenPoint screen point to convert to latitude and longitude
    * @return latitude and longitude, otherwise null
    */
   @CheckForNull
   LatLng convertFromScreenLocation(PointF screenPoint);

   /**
    * Converts latitude and longitude to a point within the MapView.
    *
    * @param latLng The latitude and longitude coordinates to convert to a point.
    * @return x and y point, otherwise null.
    */
   @CheckForNull
   PointF convertToScreenLocation(LatLng latLng);

   /**
    * Converts latitude and longitude to a rectangle coordinates within in the MapView.
    *
    * @param latLngBounds The latitude and longitude coordinates to convert to a rectangle
    * @return rectangle within the MapView, otherwise null
    */
   @Nullable
   @CheckForNull
   default RectF convertToScreenBounds(LatLngBounds latLngBounds) {
      // Returns null if either corner cannot be converted.
      PointF northEast = convertToScreenLocation(latLngBounds.getNorthEast());
      PointF southWest = convertToScreenLocation(latLngBounds.getSouthWest());

      // Screen y grows downward, so north gives the top edge and south the bottom. For example, NE
      // at (300, 100) and SW at (100, 400) give RectF(100, 100, 300, 400).
      return northEast == null || southWest == null ? null : new RectF(southWest.x, northEast.y, northEast.x, southWest.y);
   }

   /**
    * Sets a listener which will receive touch events before the map does.
    *
    * @param onTouchListener the listener to set
    */
   default void setTouchInterceptor(@Nullable View.OnTouchListener onTouchListener){};

   /**
    * Set if touch events can be turned on/off to the map
    */
   void setTouchEventsEnabled(boolean enabled);

   /**
    * Does nothing by default, so views that do not throttle camera events can ignore the rate.
    */
   default void setCameraEventsThrottleRate(long rate) {};
}
