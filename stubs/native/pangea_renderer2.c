/*
 * STAND-IN for the native Pangea renderer library (libPangeaRenderer2), which is not available.
 * renderer/v2/Bridge loads it through JNA and calls the pangea_* functions below; the JNI methods
 * of mapbox/custom/MapboxGraphicsRenderContext are here too. It draws nothing: it keeps a handle
 * for each object it is asked to create, frees it on destroy, checks the handles it is given and
 * returns success, so that Pangea's own Java (tile choice, time stepping, fetching, layer
 * management, styling) runs. A sink hands out the read end of a pipe that no message is written
 * to, and a tiles query completes with no tiles. Built by app/pom.xml with gcc into target/native.
 */
#include <stddef.h>
#include <stdint.h>
#include <stdlib.h>
#include <unistd.h>

#define PANGEA_SUCCESS 0
#define PANGEA_FAILURE (-1)
#define PANGEA_INVALID_ARGUMENT (-2)
#define PANGEA_QUERY_COMPLETED 1

#define EXPORT __attribute__((visibility("default")))
#define CHECK(p) do { if ((p) == NULL) return PANGEA_INVALID_ARGUMENT; } while (0)

struct pangea_palette_entry { float step, r, g, b, a; };
struct pangea_tile_position { int x, y, z; };

/* Every object is one of these; only a sink uses the pipe. */
struct handle { int pipe_fds[2]; };

static int create(void **out) {
    CHECK(out);
    struct handle *h = calloc(1, sizeof(struct handle));
    if (h == NULL) return PANGEA_FAILURE;
    h->pipe_fds[0] = h->pipe_fds[1] = -1;
    *out = h;
    return PANGEA_SUCCESS;
}

static int destroy(void **ref) {
    CHECK(ref);
    CHECK(*ref);
    struct handle *h = *ref;
    if (h->pipe_fds[0] >= 0) close(h->pipe_fds[0]);
    if (h->pipe_fds[1] >= 0) close(h->pipe_fds[1]);
    free(h);
    *ref = NULL;
    return PANGEA_SUCCESS;
}

EXPORT int pangea_renderer_create_sink(void *renderer, void **sink) {
    CHECK(renderer);
    int result = create(sink);
    if (result != PANGEA_SUCCESS) return result;
    if (pipe(((struct handle *) *sink)->pipe_fds) != 0) {
        destroy(sink);
        return PANGEA_FAILURE;
    }
    return PANGEA_SUCCESS;
}

EXPORT int pangea_sink_get_file_descriptor(void *sink, int *fileDescriptor) {
    CHECK(sink);
    CHECK(fileDescriptor);
    *fileDescriptor = ((struct handle *) sink)->pipe_fds[0];
    return PANGEA_SUCCESS;
}

EXPORT int pangea_tiles_query_get_status(void *tilesQuery, int *status) {
    CHECK(tilesQuery);
    CHECK(status);
    *status = PANGEA_QUERY_COMPLETED;
    return PANGEA_SUCCESS;
}

EXPORT int pangea_tiles_query_get_tile_count(void *tilesQuery, size_t *tileCount) {
    CHECK(tilesQuery);
    CHECK(tileCount);
    *tileCount = 0;
    return PANGEA_SUCCESS;
}

EXPORT int pangea_tiles_query_get_tiles(void *tilesQuery, struct pangea_tile_position *tiles, size_t tileCount) {
    CHECK(tilesQuery);
    return tileCount == 0 ? PANGEA_SUCCESS : PANGEA_INVALID_ARGUMENT;
}

/* Casting a filter to the general tile filter type keeps the same handle. */
#define CAST(name) EXPORT int name(void *filter, void **tileFilter) { \
    CHECK(filter); CHECK(tileFilter); *tileFilter = filter; return PANGEA_SUCCESS; }
/* Objects that live on their own, and objects that a renderer creates. */
#define CREATE(name) EXPORT int name(void **out) { return create(out); }
#define DESTROY(name) EXPORT int name(void **ref) { return destroy(ref); }
#define CREATE_IN(name, ...) EXPORT int name(void *renderer, void **out, ##__VA_ARGS__) { \
    CHECK(renderer); return create(out); }
/* A call on an object that is recorded into a command queue. */
#define ON_QUEUE(name, ...) EXPORT int name(void *object, void *commandQueue, ##__VA_ARGS__) { \
    CHECK(object); CHECK(commandQueue); return PANGEA_SUCCESS; }
/* A call on the renderer alone. */
#define ON_RENDERER(name) EXPORT int name(void *renderer) { CHECK(renderer); return PANGEA_SUCCESS; }

CAST(pangea_cast_bounded_tile_filter_to_tile_filter)
CAST(pangea_cast_null_tile_filter_to_tile_filter)
CAST(pangea_cast_zoom_tile_filter_to_tile_filter)
ON_QUEUE(pangea_camera_query_visible_tiles, void *tilesQuery)
ON_QUEUE(pangea_camera_set_location, double x, double y, double zoom)
ON_QUEUE(pangea_camera_set_pixels_per_point, double pixelsPerPoint)
ON_QUEUE(pangea_camera_set_viewport, int width, int height)
ON_QUEUE(pangea_camera_set_zoom_constraint, double minZoom, double maxZoom)
ON_QUEUE(pangea_camera_set_zoom_offset, double zoomOffset)
ON_QUEUE(pangea_client_side_rendering_layer_add_empty_tile, int x, int y, int z)
ON_QUEUE(pangea_client_side_rendering_layer_add_tile, void *data, size_t dataSize, size_t width, size_t height, int x, int y, int z, int dataFormat, int tileSize)
ON_QUEUE(pangea_client_side_rendering_layer_draw, void *camera)
ON_QUEUE(pangea_client_side_rendering_layer_enable_tile_data_filtering, unsigned char enable)
ON_QUEUE(pangea_client_side_rendering_layer_get_value_at, void *camera, double x, double y, void *value)
ON_QUEUE(pangea_client_side_rendering_layer_query_missing_tiles, void *camera, void *tilesQuery)
ON_QUEUE(pangea_client_side_rendering_layer_set_name, const char *name, size_t nameLength)
ON_QUEUE(pangea_client_side_rendering_layer_set_opacity, float opacity)
ON_QUEUE(pangea_client_side_rendering_layer_set_palette, void *palette)
ON_QUEUE(pangea_client_side_rendering_layer_set_shader_program, void *shaderProgram)
ON_QUEUE(pangea_client_side_rendering_layer_set_tile_data_range, float min, float max)
ON_QUEUE(pangea_client_side_rendering_layer_set_tile_filter, void *tileFilter)
CREATE(pangea_create_renderer_command_queue)
CREATE(pangea_create_sync_renderer)
DESTROY(pangea_destroy_renderer_command_queue)
DESTROY(pangea_destroy_sync_renderer)
ON_QUEUE(pangea_palette_change_kind, int kind)
ON_QUEUE(pangea_palette_set_entries, const struct pangea_palette_entry *entries, size_t entryCount)
ON_RENDERER(pangea_renderer_context_lost)
CREATE_IN(pangea_renderer_create_bounded_tile_filter, double top, double left, double bottom, double right)
CREATE_IN(pangea_renderer_create_camera)
CREATE_IN(pangea_renderer_create_client_side_rendering_layer, size_t nameLength)
CREATE_IN(pangea_renderer_create_null_tile_filter)
CREATE_IN(pangea_renderer_create_palette, int variant)
CREATE_IN(pangea_renderer_create_server_side_rendering_layer, size_t nameLength)
CREATE_IN(pangea_renderer_create_tiles_query)
CREATE_IN(pangea_renderer_create_windstream_v1, const char *name, size_t nameLength)
CREATE_IN(pangea_renderer_create_zoom_tile_filter, int minZoom, int maxZoom)
DESTROY(pangea_renderer_destroy_bounded_tile_filter)
DESTROY(pangea_renderer_destroy_camera)
DESTROY(pangea_renderer_destroy_client_side_rendering_layer)
DESTROY(pangea_renderer_destroy_null_tile_filter)
DESTROY(pangea_renderer_destroy_palette)
DESTROY(pangea_renderer_destroy_server_side_rendering_layer)
DESTROY(pangea_renderer_destroy_sink)
DESTROY(pangea_renderer_destroy_tiles_query)
DESTROY(pangea_renderer_destroy_windstream_v1)
DESTROY(pangea_renderer_destroy_zoom_tile_filter)
ON_QUEUE(pangea_renderer_enqueue)
ON_RENDERER(pangea_renderer_submit)
ON_QUEUE(pangea_server_side_rendering_layer_add_empty_tile, int x, int y, int z)
ON_QUEUE(pangea_server_side_rendering_layer_add_tile, void *data, size_t dataSize, size_t rowStride, int x, int y, int z, int tileSize, int dataFormat)
ON_QUEUE(pangea_server_side_rendering_layer_draw, void *camera)
ON_QUEUE(pangea_server_side_rendering_layer_get_value_at, void *camera, double x, double y, void *value)
ON_QUEUE(pangea_server_side_rendering_layer_query_missing_tiles, void *camera, void *tilesQuery)
ON_QUEUE(pangea_server_side_rendering_layer_set_name, const char *name, size_t nameLength)
ON_QUEUE(pangea_server_side_rendering_layer_set_opacity, float opacity)
ON_QUEUE(pangea_server_side_rendering_layer_set_tile_filter, void *tileFilter)
ON_QUEUE(pangea_windstream_v1_draw, void *camera)
ON_QUEUE(pangea_windstream_v1_enable_clipping, unsigned char enable)
ON_QUEUE(pangea_windstream_v1_set_clip_region, double uMin, double uMax, double vMin, double vMax)
ON_QUEUE(pangea_windstream_v1_set_duration_scale, double scaleFactor)
ON_QUEUE(pangea_windstream_v1_set_emission_rate, double emissionRate)
ON_QUEUE(pangea_windstream_v1_set_fade_in, double startPercent, double endPercent)
ON_QUEUE(pangea_windstream_v1_set_fade_out, double startPercent, double endPercent)
ON_QUEUE(pangea_windstream_v1_set_max_duration, double maxDuration)
ON_QUEUE(pangea_windstream_v1_set_max_particle_count, size_t maxParticleCount)
ON_QUEUE(pangea_windstream_v1_set_palette, size_t width, size_t height, void *rgbaByteSumByteData, size_t rgbaByteSumDataLength)
ON_QUEUE(pangea_windstream_v1_set_speed_range, double minSpeedMps, double maxSpeedMps)
ON_QUEUE(pangea_windstream_v1_set_sprite_sheet, size_t width, size_t height, void *rgbaByteData, size_t rgbaByteDataLength)
ON_QUEUE(pangea_windstream_v1_set_sprite_size, double spriteWidthPx, double spriteHeightPx)
ON_QUEUE(pangea_windstream_v1_set_uvt, size_t width, size_t height, void *rgFloatData, size_t rgFloatDataLength)
ON_QUEUE(pangea_windstream_v1_set_uvt_region, double xMin, double xMax, double yMin, double yMax)

/* JNI methods of com.weather.pangea.mapbox.custom.MapboxGraphicsRenderContext; a context is a handle. */
typedef int64_t jlong;

EXPORT jlong Java_com_weather_pangea_mapbox_custom_MapboxGraphicsRenderContext_createContext(
        void *env, void *clazz, void *renderer, void *camera, void *listener) {
    void *context = NULL;
    create(&context);
    return (jlong) (intptr_t) context;
}

EXPORT void Java_com_weather_pangea_mapbox_custom_MapboxGraphicsRenderContext_setDrawCommands(
        void *env, void *clazz, jlong handle, void *drawingCommands) {
}

EXPORT jlong Java_com_weather_pangea_mapbox_custom_MapboxGraphicsRenderContext_createMapboxContext(
        void *env, void *clazz, jlong handle) {
    return handle;
}

EXPORT void Java_com_weather_pangea_mapbox_custom_MapboxGraphicsRenderContext_removeContext(
        void *env, void *clazz, jlong handle) {
}

EXPORT void Java_com_weather_pangea_mapbox_custom_MapboxGraphicsRenderContext_destroyContext(
        void *env, void *clazz, jlong handle) {
    void *context = (void *) (intptr_t) handle;
    if (context != NULL) destroy(&context);
}
