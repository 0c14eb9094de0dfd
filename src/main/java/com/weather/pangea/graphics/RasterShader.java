/*
 * A shader whose native instance comes from a raster-specific native factory.
 */
package com.weather.pangea.graphics;

public class RasterShader extends Shader {

  @Override
  protected native long createNative(long graphicsHandle);

}
