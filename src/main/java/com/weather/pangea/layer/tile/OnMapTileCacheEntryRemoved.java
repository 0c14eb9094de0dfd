package com.weather.pangea.layer.tile;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.TileTimeKey;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.cache.OnCacheEntryRemovedListener;
import com.weather.pangea.render.tile.DataTile;
import com.weather.pangea.render.tile.TileRenderer;

import java.util.concurrent.locks.Lock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

/**
 * This class is here to avoid putting cache entry listener interface into {@link TileDataManager}.
 * Implements cache entry removed listener and passes the removed tile to both the renderer and the
 * {@link TileDataManager}, the latter while holding the data manager's lock.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
public class OnMapTileCacheEntryRemoved implements OnCacheEntryRemovedListener<DataTile> {

    /**
     * Must be the same lock that guards the TileDataManager's state, so removals run in order with
     * its other updates.
     */
    private final Lock lock;
    @GuardedBy("lock") private TileDataManager tileDataManager;
    final TileRenderer renderer;

    /**
     * @param dataManagerLock   the same lock that the {@link TileDataManager} uses when locking on its state
     * @param renderer     the renderer that is associated with this manager
     */
    public OnMapTileCacheEntryRemoved(final Lock dataManagerLock, final TileRenderer renderer) {
        this.lock = Preconditions.checkNotNull(dataManagerLock, "dataManagerLock cannot be null");
        this.renderer = Preconditions.checkNotNull(renderer, "render cannot be null");
    }

    @Override
    public void entryRemoved(final boolean evicted, final TileTimeKey key, final DataTile tile, @Nullable final DataTile replacementTile) {
        // The same steps run for eviction and replacement: the renderer first, then the data
        // manager under the lock, and the tile is destroyed last so neither of them sees a
        // destroyed tile.
        renderer.onTileRemoved(tile);
        lock.lock();
        try {
            tileDataManager.removeTile(tile);
        } finally {
            lock.unlock();
        }
        tile.destroy();
    }

    /**
     * Must be called before the first cache removal, because entryRemoved uses the data manager
     * directly.
     */
    public void setTileDataManager(final TileDataManager tileDataManager) {
        // TODO: Ideally this would just be passed into the constructor, but there is a cycle
        lock.lock();
        try {
            this.tileDataManager = Preconditions.checkNotNull(tileDataManager, "tileDataManager cannot be null");
        } finally {
            lock.unlock();
        }
    }
}
