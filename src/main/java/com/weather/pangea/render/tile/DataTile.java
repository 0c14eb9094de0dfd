/*
 * Describes a map tile by x, y, zoom, size and times, holding native data per integer type. Its
 * lifecycle runs from setData or markDataEmpty to isLoaded, then needsAdd, then markAdded.
 * MapTileWrapper and BitmapDataTile implement it.
 */
package com.weather.pangea.render.tile;

import com.weather.pangea.graphics.NativeBuffer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Represents a tile with data.
 */
public interface DataTile {

    void createNative();
    void destroy();
    long getCurrentTime();
    @CheckForNull NativeBuffer getData(int dataType);
    int getHeight();
    @CheckForNull Long getRunTime();
    int getWidth();
    int getX();
    int getY();
    int getZoom();
    boolean isDataEmpty();
    boolean isLoaded();
    void markAdded();
    void markDataEmpty(int dataType);
    boolean needsAdd();
    void setData(int dataType, NativeBuffer data);
    void setRunTime(@Nullable Long runTime);
}
