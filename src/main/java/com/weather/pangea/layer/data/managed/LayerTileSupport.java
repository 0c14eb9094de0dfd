package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Util for working with {@link LayerTile}s.
 */
public class LayerTileSupport {

    /**
     * Returns the loaded tiles if no tile requires loading, otherwise the tiles that are already added.
     * @param tiles the tiles to check
     * @param <DataT> tile data type
     * @return the tiles that can be shown
     */
    public <DataT> Collection<LayerTile<DataT>> getTilesThatCanBeShown(Collection<LayerTile<DataT>> tiles) {
        // Shown all at once: while any tile still needs loading, only tiles already added are
        // returned, so the display does not switch over piece by piece. Failed tiles do not block
        // this because isLoadRequired is false for them. Empty input returns an empty collection.
        if (areAllTilesLoaded(tiles)) {
            return getLoadedTiles(tiles);
        } else {
            return getAddedTiles(tiles);
        }
    }

    /**
     * An empty iterable counts as fully loaded.
     */
    private <DataT> boolean areAllTilesLoaded(Iterable<LayerTile<DataT>> tiles) {
        for (LayerTile<DataT> tile : tiles) {
            if (tile.isLoadRequired()) {
                return false;
            }
        }
        return true;
    }

    private <DataT> Collection<LayerTile<DataT>> getAddedTiles(Iterable<LayerTile<DataT>> tiles) {
        Collection<LayerTile<DataT>> tilesToMount = new ArrayList<>();
        for (LayerTile<DataT> tile : tiles) {
            if (tile.isAdded()) {
                tilesToMount.add(tile);
            }
        }
        return tilesToMount;
    }

    /**
     * Loaded includes tiles whose data came back empty. Failed tiles without data are left out.
     */
    private <DataT> Collection<LayerTile<DataT>> getLoadedTiles(Collection<LayerTile<DataT>> tiles) {
        Collection<LayerTile<DataT>> allTiles = new ArrayList<>(tiles.size());
        for (LayerTile<DataT> tile : tiles) {
            if (tile.isLoaded()) {
                allTiles.add(tile);
            }
        }
        return allTiles;
    }

    /**
     * Returns all missing tiles.
     *
     * @param <DataT> tile data type
     * @param tiles the tiles
     * @return returns all missing tiles
     */
    public <DataT> List<LayerTile<DataT>> getMissingTiles(Iterable<LayerTile<DataT>> tiles) {
        List<LayerTile<DataT>> missingTiles = new ArrayList<>();
        for (LayerTile<DataT> tile : tiles) {
            if (tile.isLoadRequired()) {
                missingTiles.add(tile);
            }
        }
        return missingTiles;
    }

    /**
     * Returns all tiles for the download frame and product.
     * @param <DataT> tile data type
     * @param frame the download frame
     * @return all tiles for the download frame and product
     */
    public <DataT> List<LayerTile<DataT>> getTilesForFrame(final DownloadFrame frame) {
        final TileGrid grid = frame.getGrid();
        // A frame without a grid yields no tiles.
        if (grid == null)
            return Collections.emptyList();

        return getLayerTiles(frame.getDownloadUnits(), grid);
    }

    /**
     * Returns the world tiles at the zoom for all times and product in a download frame
     * @param zoom zoom
     * @param downloadUnits the download units
     * @return the world tiles at the zoom for all times and product in a download frame
     */
    public <DataT> List<LayerTile<DataT>> getWorldTiles(int zoom, Collection<TileDownloadUnit> downloadUnits) {
        return getLayerTiles(downloadUnits, Tile.allTiles(zoom));
    }

    /**
     * Returns the tiles for download unit
     * @param unit the download unit
     * @param tiles all tiles
     * @param <DataT> tile data type
     * @return the list of all tiles that are for that download unit
     */
    public <DataT> List<LayerTile<DataT>> getTilesForDownloadUnit(TileDownloadUnit unit, Iterable<LayerTile<DataT>> tiles) {
        List<LayerTile<DataT>> matchingTiles = new ArrayList<>();
        for (LayerTile<DataT> tile : tiles) {
            if (tile.getDownloadUnit().equals(unit)) {
                matchingTiles.add(tile);
            }
        }
        return matchingTiles;
    }

    /**
     * Gets the border of the grid and returns all {@link LayerTile}s for all download units for all tiles
     *
     * @param <DataT> tile data type
     * @param frame the download frame
     * @return if the grid is not null, all layer tiles for all download units on the border around the grid, otherwise an empty list
     */
    public <DataT> List<LayerTile<DataT>> getSurroundingTiles(final DownloadFrame frame) {
        final TileGrid grid = frame.getGrid();
        if (grid == null)
            return Collections.emptyList();

        // The border tiles are those in the grid grown by one that are not in the original grid.
        final TileGrid expandedGrid = grid.expand(1);

        Collection<Tile> edgeTiles = new ArrayList<>();
        for (Tile tile : expandedGrid) {
            if (!grid.contains(tile)) {
                edgeTiles.add(tile);
            }
        }

        return getLayerTiles(frame.getDownloadUnits(), edgeTiles.iterator(), edgeTiles.size());
    }

    private <DataT> List<LayerTile<DataT>> getLayerTiles(Collection<TileDownloadUnit> downloadUnits, TileGrid grid) {
        return getLayerTiles(downloadUnits, grid.iterator(), grid.size());
    }

    /**
     * Tiles come out tile-major: every download unit for the first tile, then every unit for the
     * next. Capacity is the product, e.g. 16 tiles × 3 units = 48 entries.
     */
    private <DataT> List<LayerTile<DataT>> getLayerTiles(Collection<TileDownloadUnit> downloadUnits, Iterator<Tile> tileIterator, int tileCount) {
        List<LayerTile<DataT>> allTiles = new ArrayList<>(tileCount * downloadUnits.size());
        while (tileIterator.hasNext()) {
            Tile gridTile = tileIterator.next();

            for (TileDownloadUnit downloadUnit : downloadUnits) {
                // New instances on every call; callers pass them through a cache or pool to reach
                // the shared state.
                allTiles.add(new LayerTile<DataT>(gridTile, downloadUnit));
            }
        }
        return allTiles;
    }
}
