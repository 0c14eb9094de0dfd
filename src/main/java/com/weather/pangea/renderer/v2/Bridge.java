/*
 * Binds the native PangeaRenderer2 library through JNA, with each abstract method mapped to the C
 * function of the same name. Every native function returns an int status, which checkError turns
 * into a RuntimeException when it is not PANGEA_SUCCESS. Native objects such as renderers, command
 * queues, cameras, layers, palettes, filters, tile queries, sinks and windstreams are handled as
 * opaque Pointers. Create and destroy functions take a PointerByReference, so a creator can write
 * the new handle back to the caller. Most calls that change an object also take a command queue
 * handle.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ALL")
interface Bridge extends Library {
    /**
     * The only status checkError accepts; any other value makes it throw.
     */
    int PANGEA_SUCCESS = 0;
    int PANGEA_FAILURE = -1;
    /**
     * Example: checkError(-2, "could not set camera viewport") throws RuntimeException with the
     * message "could not set camera viewport, got error code -2".
     */
    int PANGEA_INVALID_ARGUMENT = -2;

    /**
     * Loaded once, when the interface is initialised. If the library cannot be found, JNA throws,
     * and Bridge, along with every class that calls through INSTANCE, fails to initialise.
     */
    Bridge INSTANCE = Native.loadLibrary("PangeaRenderer2", Bridge.class);

    /**
     * Mirrors a native palette stop of five floats: a step position followed by red, green and
     * blue components and alpha. JNA lays the memory out in the order FIELD_ORDER gives, not in
     * declaration order, so that list must match the C struct.
     */
    class PaletteEntry extends Structure implements Structure.ByReference {
        public float step;
        public float r;
        public float g;
        public float b;
        public float a;

        /**
         * JNA calls this when it works out the structure's size and offsets; each name must equal
         * a public field name exactly, or JNA throws.
         */
        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(FIELD_ORDER);
        }

        /**
         * One array of names in native memory order, shared by every PaletteEntry.
         */
        private static String[] FIELD_ORDER = { "step", "r", "g", "b", "a" };
    }

    /**
     * The type pangea_palette_set_entries takes. JNA passes a ByReference structure as the address
     * of its memory, so the native side receives a pointer to the first entry together with
     * entryCount.
     */
    class PaletteEntryByReference extends PaletteEntry implements Structure.ByReference {}

    /**
     * Mirrors a native tile position of three ints, x, y and z: the same triple that the add_tile
     * and add_empty_tile functions take as separate arguments.
     */
    class TilePosition extends Structure {
        public int x;
        public int y;
        public int z;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList(FIELD_ORDER);
        }

        /**
         * The trailing comma is legal in a Java array initialiser and adds no element, so the
         * layout still has three ints.
         */
        private static String[] FIELD_ORDER = { "x", "y", "z", };
    }

    /**
     * The type pangea_tiles_query_get_tiles takes. JNA passes it as a pointer into which the
     * library can write tileCount positions.
     */
    class TilePositionByReference extends TilePosition implements Structure.ByReference {}

    int PANGEA_PIXEL_FORMAT_RGBA = 1;

    /**
     * Codes for the dataFormat argument of the add_tile functions: 0 means little-endian floats
     * and 1 means big-endian floats. The code must match the byte order of the memory the data
     * pointer refers to.
     */
    int PANGEA_DATA_FORMAT_FLOAT_LE = 0;

    /**
     * A Java ByteBuffer is big-endian unless its order is changed, so data written through a
     * default buffer matches this code.
     */
    int PANGEA_DATA_FORMAT_FLOAT_BE = 1;

    /**
     * Codes for the tileSize argument of the add_tile functions. The client-side function lists
     * dataFormat before tileSize, while the server-side one lists tileSize first; both are ints
     * valued 0 or 1, so the argument order has to be checked at each call.
     */
    int PANGEA_TILE_SIZE_SMALL = 0;

    int PANGEA_TILE_SIZE_LARGE = 1;

    /**
     * Codes that pangea_tiles_query_get_status can write through its IntByReference: 0 for pending
     * and 1 for completed.
     */
    int PANGEA_QUERY_PENDING = 0;

    int PANGEA_QUERY_COMPLETED = 1;

    /* Functions */

    static void checkError(int errorCode, String message) {
        // Lets each wrapper call a native function and check its status in one line. Example: code
        // -1 with the message "could not destroy the camera" throws RuntimeException("could not
        // destroy the camera, got error code -1").
        if (errorCode != PANGEA_SUCCESS) {
            throw new RuntimeException(message + ", got error code " + errorCode);
        }
    }

    /**
     * Each cast function takes a filter handle of one specific kind and writes, through the
     * PointerByReference, a handle of the general tile-filter kind that the set_tile_filter
     * functions take.
     */
    int pangea_cast_bounded_tile_filter_to_tile_filter(Pointer boundedTileFilter, PointerByReference tileFilter);

    int pangea_cast_null_tile_filter_to_tile_filter(Pointer nullTileFilter, PointerByReference tileFilter);

    int pangea_cast_zoom_tile_filter_to_tile_filter(Pointer zoomTileFilter, PointerByReference tileFilter);

    /**
     * The camera functions take the camera handle and a command queue handle. Camera wraps each of
     * them and passes its own handle first.
     */
    int pangea_camera_query_visible_tiles(Pointer camera, Pointer commandQueue, Pointer tilesQuery);

    int pangea_camera_set_location(Pointer camera, Pointer commandQueue, double x, double y, double zoom);

    int pangea_camera_set_pixels_per_point(Pointer camera, Pointer commandQueue, double pixelsPerPoint);

    int pangea_camera_set_viewport(Pointer camera, Pointer commandQueue, int width, int height);

    int pangea_camera_set_zoom_constraint(Pointer camera, Pointer commandQueue, double minZoom, double maxZoom);

    int pangea_camera_set_zoom_offset(Pointer camera, Pointer commandQueue, double zoomOffset);

    int pangea_client_side_rendering_layer_add_empty_tile(Pointer layer, Pointer commandQueue, int x, int y, int z);

    /**
     * data points to dataSize bytes for a tile with the given width and height. dataFormat takes a
     * PANGEA_DATA_FORMAT_* code and tileSize a PANGEA_TILE_SIZE_* code.
     */
    int pangea_client_side_rendering_layer_add_tile(Pointer layer, Pointer commandQueue, Pointer data, size_t dataSize,
            size_t width, size_t height, int x, int y, int z, int dataFormat, int tileSize);

    int pangea_client_side_rendering_layer_draw(Pointer layer, Pointer commandQueue, Pointer camera);

    int pangea_client_side_rendering_layer_enable_tile_data_filtering(Pointer layer, Pointer commandQueue, boolean enable);

    /**
     * The return value is the status code, so the looked-up value can only come back through
     * value, a Pointer that the caller supplies.
     */
    int pangea_client_side_rendering_layer_get_value_at(Pointer layer, Pointer commandQueue, Pointer camera, double x, double y,
            Pointer value);

    /**
     * tilesQuery is a handle from pangea_renderer_create_tiles_query; its result is read with the
     * tiles_query status, count and tiles functions.
     */
    int pangea_client_side_rendering_layer_query_missing_tiles(Pointer layer, Pointer commandQueue, Pointer camera,
            Pointer tilesQuery);

    /**
     * JNA converts name to a NUL-terminated C string in its default encoding; nameLength is passed
     * separately from the string.
     */
    int pangea_client_side_rendering_layer_set_name(Pointer layer, Pointer commandQueue, String name, size_t nameLength);

    int pangea_client_side_rendering_layer_set_opacity(Pointer layer, Pointer commandQueue, float opacity);

    int pangea_client_side_rendering_layer_set_palette(Pointer layer, Pointer commandQueue, Pointer palette);

    int pangea_client_side_rendering_layer_set_shader_program(Pointer layer, Pointer commandQueue, Pointer shaderProgram);

    int pangea_client_side_rendering_layer_set_tile_data_range(Pointer layer, Pointer commandQueue, float min, float max);

    int pangea_client_side_rendering_layer_set_tile_filter(Pointer layer, Pointer commandQueue, Pointer tileFilter);

    /**
     * Each creator writes a new handle into its PointerByReference. Camera.destroy passes new
     * PointerByReference(handle) to its destroyer, in the same form.
     */
    int pangea_create_renderer_command_queue(PointerByReference commandQueue);

    int pangea_create_sync_renderer(PointerByReference renderer);

    int pangea_destroy_renderer_command_queue(PointerByReference commandQueue);

    int pangea_destroy_sync_renderer(PointerByReference renderer);

    int pangea_palette_change_kind(Pointer palette, Pointer commandQueue, int kind);

    int pangea_palette_set_entries(Pointer palette, Pointer commandQueue, PaletteEntryByReference entries, size_t entryCount);

    int pangea_renderer_context_lost(Pointer renderer);

    /**
     * The bounds are given as top, left, bottom, right, unlike the windstream region setters,
     * which take min and max pairs.
     */
    int pangea_renderer_create_bounded_tile_filter(Pointer renderer, PointerByReference boundedTileFilter, double top,
            double left, double bottom, double right);

    int pangea_renderer_create_camera(Pointer renderer, PointerByReference camera);

    /**
     * Takes nameLength without a name string, unlike the windstream creator, which takes both.
     */
    int pangea_renderer_create_client_side_rendering_layer(Pointer renderer, PointerByReference layer, size_t nameLength);

    int pangea_renderer_create_null_tile_filter(Pointer renderer, PointerByReference nullTileFilter);

    int pangea_renderer_create_palette(Pointer renderer, PointerByReference palette, int variant);

    int pangea_renderer_create_server_side_rendering_layer(Pointer renderer, PointerByReference layer, size_t nameLength);

    int pangea_renderer_create_sink(Pointer renderer, PointerByReference sink);

    int pangea_renderer_create_tiles_query(Pointer renderer, PointerByReference tilesQuery);

    int pangea_renderer_create_windstream_v1(Pointer renderer, PointerByReference windstream, String name, size_t nameLength);

    int pangea_renderer_create_zoom_tile_filter(Pointer renderer, PointerByReference zoomTileFilter, int minZoom, int maxZoom);

    int pangea_renderer_destroy_bounded_tile_filter(PointerByReference borderedTileFilter);

    int pangea_renderer_destroy_camera(PointerByReference camera);

    int pangea_renderer_destroy_client_side_rendering_layer(PointerByReference layer);

    int pangea_renderer_destroy_null_tile_filter(PointerByReference nullTileFilter);

    int pangea_renderer_destroy_palette(PointerByReference palette);

    int pangea_renderer_destroy_server_side_rendering_layer(PointerByReference layer);

    int pangea_renderer_destroy_sink(PointerByReference sink);

    int pangea_renderer_destroy_tiles_query(PointerByReference tilesQuery);

    int pangea_renderer_destroy_windstream_v1(PointerByReference windstream);

    int pangea_renderer_destroy_zoom_tile_filter(PointerByReference zoomTileFilter);

    /**
     * Takes the renderer and a command queue handle, the same kind of queue that the object
     * setters take; submit takes only the renderer.
     */
    int pangea_renderer_enqueue(Pointer renderer, Pointer commandQueue);

    int pangea_renderer_submit(Pointer renderer);

    int pangea_server_side_rendering_layer_add_empty_tile(Pointer layer, Pointer commandQueue, int x, int y, int z);

    /**
     * Takes rowStride instead of the client-side width and height, and places tileSize before
     * dataFormat, the reverse of the client-side order.
     */
    int pangea_server_side_rendering_layer_add_tile(Pointer layer, Pointer commandQueue, Pointer data, size_t dataSize,
            size_t rowStride, int x, int y, int z, int tileSize, int dataFormat);

    int pangea_server_side_rendering_layer_draw(Pointer layer, Pointer commandQueue, Pointer camera);

    int pangea_server_side_rendering_layer_get_value_at(Pointer layer, Pointer commandQueue, Pointer camera, double x, double y,
            Pointer value);

    int pangea_server_side_rendering_layer_query_missing_tiles(Pointer layer, Pointer commandQueue, Pointer camera,
            Pointer tilesQuery);

    int pangea_server_side_rendering_layer_set_name(Pointer layer, Pointer commandQueue, String name, size_t nameLength);

    int pangea_server_side_rendering_layer_set_opacity(Pointer layer, Pointer commandQueue, float opacity);

    int pangea_server_side_rendering_layer_set_tile_filter(Pointer layer, Pointer commandQueue, Pointer tileFilter);

    /**
     * Writes the sink's int file descriptor into the IntByReference; the return value is only the
     * status code.
     */
    int pangea_sink_get_file_descriptor(Pointer sink, IntByReference fileDescriptor);

    int pangea_tiles_query_get_status(Pointer tilesQuery, IntByReference status);

    /**
     * Writes the count into a size_t.ByReference. That count is the tileCount to pass to get_tiles
     * together with a TilePosition array of that length.
     */
    int pangea_tiles_query_get_tile_count(Pointer tilesQuery, size_t.ByReference tileCount);

    int pangea_tiles_query_get_tiles(Pointer tilesQuery, TilePositionByReference tiles, size_t tileCount);

    /*
     * Windstream
     */

    int pangea_windstream_v1_draw(final Pointer windstream, final Pointer commandQueue, final Pointer camera);

    /**
     * The windstream functions take the handle written by pangea_renderer_create_windstream_v1
     * plus a command queue. Marking their parameters final has no effect on an interface
     * declaration.
     */
    int pangea_windstream_v1_enable_clipping(final Pointer windstream, final Pointer commandQueue, final boolean enable);

    int pangea_windstream_v1_set_clip_region(final Pointer windstream, final Pointer commandQueue, final double uMin,
            final double uMax, final double vMin, final double vMax);

    int pangea_windstream_v1_set_duration_scale(final Pointer windstream, final Pointer commandQueue, final double scaleFactor);

    int pangea_windstream_v1_set_emission_rate(final Pointer windstream, final Pointer commandQueue, final double emissionRate);

    /**
     * Fade-in and fade-out each take a start and an end percentage as doubles.
     */
    int pangea_windstream_v1_set_fade_in(final Pointer windstream, final Pointer commandQueue, final double startPercent,
            final double endPercent);

    int pangea_windstream_v1_set_fade_out(final Pointer windstream, final Pointer commandQueue, final double startPercent,
            final double endPercent);

    int pangea_windstream_v1_set_max_duration(final Pointer windstream, final Pointer commandQueue, final double maxDuration);

    int pangea_windstream_v1_set_max_particle_count(final Pointer windstream, final Pointer commandQueue, final size_t maxParticleCount);

    /**
     * The pixel data comes with a separate width, height and length. For example, with 4 RGBA
     * bytes per pixel, a 256 by 1 palette is 256 * 1 * 4 = 1024 bytes.
     */
    int pangea_windstream_v1_set_palette(final Pointer windstream, final Pointer commandQueue, final size_t width, final size_t height,
            final Pointer rgbaByteSumByteData, final size_t rgbaByteSumDataLength);

    int pangea_windstream_v1_set_speed_range(final Pointer windstream, final Pointer commandQueue, final double minSpeedMps,
            final double maxSpeedMps);

    /**
     * With 4 RGBA bytes per pixel, a 64 by 64 sprite sheet is 64 * 64 * 4 = 16384 bytes.
     */
    int pangea_windstream_v1_set_sprite_sheet(final Pointer windstream, final Pointer commandQueue, final size_t width, final size_t height,
            final Pointer rgbaByteData, final size_t rgbaByteDataLength);

    int pangea_windstream_v1_set_sprite_size(final Pointer windstream, final Pointer commandQueue, final double spriteWidthPx,
            final double spriteHeightPx);

    int pangea_windstream_v1_set_uvt(final Pointer windstream, final Pointer commandQueue, final size_t width, final size_t height,
            final Pointer rgFloatData, final size_t rgFloatDataLength);

    /**
     * Takes the x bounds and then the y bounds, with min before max in each pair.
     */
    int pangea_windstream_v1_set_uvt_region(final Pointer windstream, final Pointer commandQueue, final double xMin,
            final double xMax, final double yMin, final double yMax);
}
