/*
 * Renderer operations as default methods over the native handle from getHandle. Most create
 * methods pass a PointerByReference that native code fills. After checkError returns, they wrap
 * the value in the matching Java object, which then owns that native handle and has its own
 * destroy. Objects record commands into RendererCommandQueues; enqueue hands a queue to the
 * renderer and submit runs what has been enqueued.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import static com.weather.pangea.renderer.v2.Bridge.checkError;

public interface Renderer {
  /**
   * @return the native handle of the renderer
   */
  public Pointer getHandle();

  /**
   * Sends every command queue enqueued so far to the renderer.
   */
  public default void submit() {
    int errorCode = Bridge.INSTANCE.pangea_renderer_submit(getHandle());
    checkError(errorCode, "could not submit command queues");
  }

  public void destroy();

  /**
   * Only hands the queue over; nothing is processed until submit.
   */
  public default void enqueue(RendererCommandQueue commandQueue) {
    int errorCode = Bridge.INSTANCE.pangea_renderer_enqueue(getHandle(), commandQueue.handle);
    checkError(errorCode, "could not enqueue the command queue");
  }

  /**
   * Enqueue comes first so that this submit includes the queue.
   */
  public default void enqueueAndSubmit(RendererCommandQueue commandQueue) {
    enqueue(commandQueue);
    submit();
  }

  /**
   * Reports the loss of the graphics context to the native renderer.
   */
  public default void contextLost() {
    int errorCode = Bridge.INSTANCE.pangea_renderer_context_lost(getHandle());
    checkError(errorCode, "could not handle context loss");
  }

  public default Camera createCamera() {
    final PointerByReference outputReference = new PointerByReference();
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_camera(getHandle(), outputReference);
    checkError(errorCode, "could not create a camera");
    // The output pointer is read only after checkError returns.
    return new Camera(outputReference.getValue());
  }

  public default ClientSideRenderingLayer createClientSideRenderingLayer(long maxSmallTiles) {
    final PointerByReference outputReference = new PointerByReference();
    // size_t carries the Java long as the native size type.
    size_t maxSmallTilesSize = new size_t(maxSmallTiles);
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_client_side_rendering_layer(getHandle(), outputReference, maxSmallTilesSize);
    checkError(errorCode, "could not create a client side rendering layer");
    return new ClientSideRenderingLayer(outputReference.getValue());
  }

  /**
   * Creating a sink takes two native steps: create the sink, then ask it for the file descriptor
   * that MessageSink reads messages from.
   */
  public default MessageSink createMessageSink() {
    final PointerByReference pointerReference = new PointerByReference();
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_sink(getHandle(), pointerReference);
    checkError(errorCode, "could not create a sink");

    final IntByReference fdRef = new IntByReference();
    errorCode = Bridge.INSTANCE.pangea_sink_get_file_descriptor(pointerReference.getValue(), fdRef);

    checkError(errorCode, "could not get file descriptor");

    // The same sink pointer is used for the descriptor query and for the wrapper.
    return new MessageSink(pointerReference.getValue(), fdRef.getValue());
  }

  /**
   * Bounds are passed as longitude and latitude pairs, minimum corner first.
   */
  public default TileFilter.BoundedTileFilter createBoundedTileFilter(double longitudeMin, double latitudeMin, double longitudeMax, double latitudeMax) {

    final PointerByReference outputReference = new PointerByReference();

    int errorCode = Bridge.INSTANCE.pangea_renderer_create_bounded_tile_filter(getHandle(), outputReference, longitudeMin, latitudeMin, longitudeMax, latitudeMax);
    checkError(errorCode, "could not create a bounded tile filter");

    return new TileFilter.BoundedTileFilter(outputReference.getValue());
  }

  public default TileFilter.NullTileFilter createNullTileFilter() {

    final PointerByReference outputReference = new PointerByReference();

    int errorCode = Bridge.INSTANCE.pangea_renderer_create_null_tile_filter(getHandle(), outputReference);
    checkError(errorCode, "could not create a null tile filter");

    return new TileFilter.NullTileFilter(outputReference.getValue());
  }

  /**
   * The arguments are passed maxZoom first, then minZoom.
   */
  public default TileFilter.ZoomTileFilter createZoomTileFilter(int maxZoom, int minZoom) {

    final PointerByReference outputReference = new PointerByReference();

    int errorCode = Bridge.INSTANCE.pangea_renderer_create_zoom_tile_filter(getHandle(), outputReference, maxZoom, minZoom);
    checkError(errorCode, "could not create a zoom tile filter");

    return new TileFilter.ZoomTileFilter(outputReference.getValue());
  }

  public default Palette createPalette(Palette.Kind kind) {
    final PointerByReference outputReference = new PointerByReference();
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_palette(getHandle(), outputReference, kind.value);
    checkError(errorCode, "could not create a palette");
    return new Palette(outputReference.getValue());
  }

  public default ServerSideRenderingLayer createServerSideRenderingLayer(long maxTiles) {
    final PointerByReference outputReference = new PointerByReference();
    size_t maxTilesSize = new size_t(maxTiles);
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_server_side_rendering_layer(getHandle(), outputReference, maxTilesSize);
    checkError(errorCode, "could not create a server side rendering layer");
    return new ServerSideRenderingLayer(outputReference.getValue());
  }

  public default Windstream createParticleSystemWithXML(String xml){
    final PointerByReference outputReference = new PointerByReference();
    // The size sent is the byte length of xml in the native string encoding, without the terminator.
    size_t sizeOfXml = new size_t(Native.toByteArray(xml).length - 1);
    // The output handle is wrapped as a Windstream particle system.
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_windstream_v1(getHandle(), outputReference, xml, sizeOfXml);
    checkError(errorCode, "could not create a particle system");
    return new Windstream(outputReference.getValue());
  }

  /**
   * The returned TilesQuery is passed to Layer.queryMissingTiles.
   */
  public default TilesQuery createTilesQuery() {
    final PointerByReference outputReference = new PointerByReference();
    int errorCode = Bridge.INSTANCE.pangea_renderer_create_tiles_query(getHandle(), outputReference);
    checkError(errorCode, "could not create a tiles query");
    return new TilesQuery(outputReference.getValue());
  }

}
