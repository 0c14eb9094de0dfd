package com.weather.pangea.graphics;

import androidx.annotation.VisibleForTesting;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Base class for radar tiles
 */
@NotThreadSafe
public abstract class RadarTileBase extends MapTile {

  static {
    LibraryLoader.loadLibrary();
  }

  @VisibleForTesting
  static native long getNextTime(long tileHandle);

  @VisibleForTesting
  static native void setNextTime(long tileHandle, long nextTime);

  @Nullable
  private Texture radarTexture;

  protected RadarTileBase(MapRect bounds, int width, int height, MapRect screenBounds, int x, int y,
      int zoom, long currentTime) {
    super(bounds, width, height, screenBounds, x, y, zoom, currentTime);
  }

  @Override
  public void destroy() {
    // The native tile is released first, then the texture.
    super.destroy();
    // Radar tiles also destroy their texture, unless it is not managed.
    destroyTexture();
  }

  private void destroyTexture() {
    // Null means there is no texture yet. Unmanaged textures are left alone.
    if (radarTexture != null && radarTexture.isManagedTexture()) {
      radarTexture.destroy();
    }
  }

  public abstract void setTileTextureCreatedListener(
      @Nullable TileTextureCreatedListener<? super RadarTileBase> tileTextureCreatedListener);

  public long getNextTime() {
    // On a tile that was never created or has been destroyed, zero is passed to native code.
    return RadarTileBase.getNextTime(getHandle());
  }

  /**
   * @return {@link Texture} for this radar tile or {@code null} if there's none.
   */
  @CheckForNull
  public Texture getRadarTexture() {
    return radarTexture;
  }

  protected abstract void replaceTexture(long tileHandle, long textureHandle, boolean unmanaged);

  /**
   * Replaces this tile's texture, destroying the previous one if it is managed.
   */
  public void replaceTexture(Texture newTexture) {
    // The old texture is destroyed before the swap. newTexture must not be null, since it is
    // dereferenced.
    destroyTexture();
    radarTexture = newTexture;
    // The last flag is true for unmanaged textures.
    replaceTexture(getHandle(), radarTexture.getTextureHandle(), !radarTexture.isManagedTexture());
  }

  public void setNextTime(long nextTime) {
    RadarTileBase.setNextTime(getHandle(), nextTime);
  }

  /**
   * Set radar tile's texture only.
   */
  protected void setRadarTexture(Texture texture) {
    // Unlike replaceTexture, this leaves the old texture and the native tile untouched.
    this.radarTexture = texture;
  }
}
