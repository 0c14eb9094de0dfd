/*
 * Sets the operations every layer type offers. Each operation except destroy takes the command
 * queue it is recorded into, and ClientSideRenderingLayer implements all of them.
 */
package com.weather.pangea.renderer.v2;

public interface Layer {
  void addEmptyTile(RendererCommandQueue commandQueue, int level, int column, int row);
  void destroy();
  void draw(RendererCommandQueue commandQueue, Camera camera);
  void getValueAt(RendererCommandQueue commandQueue, Camera camera, double xScreen, double yScreen, MessageSink sink);
  void queryMissingTiles(RendererCommandQueue commandQueue, Camera camera, TilesQuery query);
  void setName(RendererCommandQueue commandQueue, String name);
  void setOpacity(RendererCommandQueue commandQueue, float opacity);
  void setTileFilter(RendererCommandQueue commandQueue, TileFilter filter);
}
