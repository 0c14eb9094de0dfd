/*
 * Cuts the part of a source tile's bitmap that covers another tile's bounds and scales it into a
 * new bitmap of the requested size, by projecting the corners of both tiles to pixel positions.
 */
package com.weather.pangea.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.SphericalMercatorProjection;
import com.weather.pangea.geom.Tile;

public class ImageCutter {

    public Bitmap cutTile(Bitmap bitmap, Tile tileCoord, Tile frameTileCoord, int tileWidth, int tileHeight) {

        // Scales the projection so projected points use the source bitmap's pixel scale at the
        // source tile's zoom.
        SphericalMercatorProjection projection = new SphericalMercatorProjection(
                bitmap.getWidth() * Math.pow(2, tileCoord.getZoom()));

        LatLngBounds bounds = frameTileCoord.getBounds();

        PointF pos1 = projection.toPoint(bounds.getNorthEast());
        PointF pos2 = projection.toPoint(bounds.getSouthWest());
        // North-west corner of the source tile; subtracting it makes every position relative to
        // the bitmap's top-left pixel.
        PointF origin = projection.toPoint(new LatLng(tileCoord.getBounds().getNorthEast().getLatitude(), tileCoord.getBounds().getSouthWest().getLongitude()));

        // Left comes from the south-west corner and top from the north-east corner, so this
        // expects projected y to grow southward.
        Rect sourceRect = new Rect(
                (int)(pos2.x - origin.x),
                (int)(pos1.y - origin.y),
                (int)(pos1.x - origin.x),
                (int)(pos2.y - origin.y));

        Bitmap bm = Bitmap.createBitmap(tileWidth, tileHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(bm);
        // drawBitmap stretches the source rect over the whole destination, so a region smaller
        // than the tile is enlarged.
        canvas.drawBitmap(bitmap, sourceRect, new Rect(0, 0, tileWidth, tileHeight), new Paint());

        return bm;
    }

}
