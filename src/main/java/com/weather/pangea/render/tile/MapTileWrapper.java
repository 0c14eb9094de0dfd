/*
 * Presents a MapTile as a DataTile. Most calls are delegated directly, and createNative uses the
 * OpenGLResourceSystem given at construction. AbstractTileRenderer unwraps it through getMapTile
 * to hand the tile to its layer. getData and markAdded do not delegate.
 */
package com.weather.pangea.render.tile;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

import androidx.annotation.RestrictTo;

import com.weather.pangea.graphics.MapTile;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.graphics.OpenGLResourceSystem;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Wraps {@link com.weather.pangea.graphics.MapTile} as a {@link DataTile}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MapTileWrapper implements DataTile {

    private final MapTile mapTile;
    private final OpenGLResourceSystem glResourceSystem;

    public MapTileWrapper(MapTile mapTile, OpenGLResourceSystem glResourceSystem) {
        this.mapTile = checkNotNull(mapTile, "mapTile cannot be null.");
        this.glResourceSystem = checkNotNull(glResourceSystem, "glResouceSystem cannot be null.");
    }

    public void createNative() {
        mapTile.createNative(glResourceSystem);
    }

    public void destroy() {
        mapTile.destroy();
    }

    public long getCurrentTime() {
        return mapTile.getCurrentTime();
    }

    @CheckForNull
    public NativeBuffer getData(int dataType) {
        // Always null, because data is not read back through this wrapper.
        return null;
    }

    public int getHeight() {
        return mapTile.getHeight();
    }

    public MapTile getMapTile() {
        return mapTile;
    }

    @CheckForNull
    public Long getRunTime() {
        return mapTile.getRunTime();
    }

    public int getWidth() {
        return mapTile.getWidth();
    }

    public int getX() {
        return mapTile.getX();
    }

    public int getY() {
        return mapTile.getY();
    }

    public int getZoom() {
        return mapTile.getZoom();
    }

    public boolean isDataEmpty() {
        return mapTile.isDataEmpty();
    }

    public boolean isLoaded() {
        return mapTile.isLoaded();
    }

    /**
     * Does nothing, so the tile's added state is whatever the MapTile reports through needsAdd.
     */
    public void markAdded() {
    }

    public void markDataEmpty(int dataType) {
        mapTile.markDataEmpty(dataType);
    }

    public boolean needsAdd() {
        return mapTile.needsAdd();
    }

    public void setData(int dataType, NativeBuffer data) {
        mapTile.setData(dataType, data);
    }

    public void setRunTime(@Nullable Long runTime) {
        mapTile.setRunTime(runTime);
    }
}
