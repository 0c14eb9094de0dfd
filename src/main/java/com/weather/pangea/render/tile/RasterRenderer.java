package com.weather.pangea.render.tile;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.graphics.MapGraphics;
import com.weather.pangea.graphics.MapRect;
import com.weather.pangea.graphics.MapTileLayer;
import com.weather.pangea.graphics.OpenGLResourceSystem;
import com.weather.pangea.graphics.RasterShader;
import com.weather.pangea.graphics.RasterTile;
import com.weather.pangea.graphics.RasterTileLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.PangeaCoordProvider;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.ProductMetaData;
import com.weather.pangea.render.ShaderSource;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A renderer that displays data in a raster image format.
 */
@ThreadSafe
public class RasterRenderer extends AbstractTileRenderer {
    /**
     * Guards shaderSource and shader only. State in the superclass is not covered by this lock.
     */
    private final Object lock = new Object();

    @GuardedBy("lock")
    private ShaderSource shaderSource;

    @Nullable
    @GuardedBy("lock")
    private RasterShader shader;

    /**
     * Constructor.
     *
     * @param coordProvider Converts coordinates between the map and the rendered tiles
     * @param shaderSource  a source providing the two parts of the shader program that will be run to draw the tiles
     * @throws NullPointerException if the shader source is null
     */
    public RasterRenderer(PangeaCoordProvider coordProvider, ShaderSource shaderSource) {
        super(coordProvider);
        this.shaderSource = Preconditions.checkNotNull(shaderSource, "shaderSource cannot be null");
    }

    RasterRenderer(PangeaCoordProvider coordProvider, GraphicsWrapper pangeaGraphics, ShaderSource shaderSource) {
        super(coordProvider, pangeaGraphics);
        this.shaderSource = shaderSource;
    }

    @Override
    protected MapTileLayer createLayer() {
        synchronized (lock) {
            MapGraphics mapGraphics = getMapGraphics();
            // Each layer gets a new shader, and the field keeps it so destroyLayer and setShader
            // can reach it. The shader is registered with the map graphics before compiling, and
            // is compiled before the layer is built with it.
            shader = createShader();
            mapGraphics.addShader(shader);
            shader.compile(shaderSource.getVertexSource(), shaderSource.getFragmentSource());
            return createRasterLayer(mapGraphics.getGlResourceSystem(), shader);
        }
    }

    /**
     * Creates the map graphics layer. For more fine grained control override this function.
     *
     * @param glResourceSystem the open GL resource system
     * @param shader           the shader to use when rendering graphics for the layer
     * @return the newly created map graphics layer
     */
    protected RasterTileLayer createRasterLayer(OpenGLResourceSystem glResourceSystem, RasterShader shader) {
        return new RasterTileLayer(glResourceSystem, shader);
    }

    /**
     * Creates the shader used to render the layer. For more fine grained control override this function.
     *
     * @return the shader used to render the layer
     */
    protected RasterShader createShader() {
        return new RasterShader();
    }

    /**
     * Creates the raster tile that will be displayed on the map. If you want to do more than just fill in the fields
     * of the raster tile simply don't override this function and instead override {@link #createTile(ProductInfo,
     * Tile, long)} directly.
     *
     * @param bounds         a box identifying the area covered by the tile
     * @param screenWidth    the width of the tile in pixels
     * @param screenHeight   the height of the tile in pixels
     * @param projectedWorld a box specifying the area of the screen that will display the data; this is likely to be
     *                       off of the left or right side of the screen
     * @param x              the x coordinate of the tile on the Earth's surface
     * @param y              the y coordinate of the tile on the Earth's surface
     * @param zoom           the level of detail for the tile
     * @param displayTime    the time that the tile is being displayed
     * @return the tile that will ultimately visually represent the data
     */
    protected RasterTile createTile(MapRect bounds, int screenWidth, int screenHeight, MapRect projectedWorld, int x,
                                    int y, int zoom, long displayTime) {
        return new RasterTile(bounds, screenWidth, screenHeight, projectedWorld, x, y, zoom, displayTime);
    }

    @Override
    public DataTile createTile(ProductInfo productInfo, Tile mapTile, long displayTime) {
        Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        Preconditions.checkNotNull(mapTile, "tile cannot be null");

        final ProductMetaData metaData = productInfo.getMetaData();

        // Tile bounds are projected into map coordinates. The projected screen bounds of the world
        // are passed as they are, and the tile is wrapped together with the GL resource system.
        return new MapTileWrapper(createTile(
                projectBounds(mapTile.getBounds()),
                metaData.getTileWidth(),
                metaData.getTileHeight(),
                getProjectedScreenBounds(),
                mapTile.getX(),
                mapTile.getY(),
                mapTile.getZoom(),
                displayTime
        ), getMapGraphics().getGlResourceSystem());
    }

    @Override
    protected void destroyLayer() {
        // The superclass tears down the layer first and outside this lock. The shader is destroyed
        // afterwards.
        super.destroyLayer();
        synchronized (lock) {
            if (shader != null) {
                shader.destroy();
                shader = null;
            }
        }
    }

    /**
     * Changes the raster shader used to render the layer.
     *
     * @param shaderSource the new shader source
     */
    public void setShader(ShaderSource shaderSource) {
        Preconditions.checkNotNull(shaderSource, "shaderSource cannot be null");
        synchronized (lock) {
            this.shaderSource = shaderSource;
            // A null shader means no layer exists yet, so the new source is only stored and is
            // compiled by the next createLayer.
            if (shader != null) {
                // Replacement follows the order in createLayer: create, register, compile, then
                // hand the new shader to the layer. The old shader is destroyed before its
                // replacement is created.
                shader.destroy();
                shader = createShader();
                getMapGraphics().addShader(shader);
                shader.compile(shaderSource.getVertexSource(), shaderSource.getFragmentSource());
                ((RasterTileLayer) getGraphicsLayer()).setShader(shader);
            }
        }
    }
}
