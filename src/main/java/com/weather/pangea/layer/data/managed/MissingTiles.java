package com.weather.pangea.layer.data.managed;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Nullable;

/**
 * The missing tiles of the current and next frame, their placeholder tiles and the offscreen tiles that should be downloaded.
 *
 * @param <DataT> data type of missing tiles
 */
public class MissingTiles<DataT> {

    private final Collection<LayerTile<DataT>> okTiles;
    private final Collection<LayerTile<DataT>> targetTiles;
    private final Collection<LayerTile<DataT>> prefetchOkTiles;
    private final Collection<LayerTile<DataT>> prefetchTargetTiles;
    private final Collection<LayerTile<DataT>> offscreenTiles;

    /**
     * Initializes a new instance of the MissingTiles class.
     *
     * @param okTiles               the missing placeholder tiles for the current tiles
     * @param targetTiles           the missing current tiles that should be downloaded
     * @param nextOKTiles           the missing placeholder tiles for the next tiles
     * @param nextTargetTiles       the missing next tiles
     * @param offscreenLayerLayerTiles the missing offscreen tiles surrounding the current tiles
     */
    public MissingTiles(Collection<LayerTile<DataT>> okTiles,
                        Collection<LayerTile<DataT>> targetTiles,
                        Collection<LayerTile<DataT>> nextOKTiles,
                        Collection<LayerTile<DataT>> nextTargetTiles,
                        Collection<LayerTile<DataT>> offscreenLayerLayerTiles) {
        Preconditions.checkNotNull(okTiles, "okTiles cannot be null");
        Preconditions.checkNotNull(targetTiles, "targetTiles cannot be null");
        Preconditions.checkNotNull(nextOKTiles, "prefetchOkTiles cannot be null");
        Preconditions.checkNotNull(nextTargetTiles, "prefetchTargetTiles cannot be null");
        Preconditions.checkNotNull(offscreenLayerLayerTiles, "offscreenTiles cannot be null");

        // Copies are taken, so later changes to the input collections do not affect this instance.
        // The lists keep input order, and that order matters for equals.
        this.okTiles = Collections.unmodifiableList(new ArrayList<>(okTiles));
        this.targetTiles = Collections.unmodifiableList(new ArrayList<>(targetTiles));
        this.prefetchOkTiles = Collections.unmodifiableList(new ArrayList<>(nextOKTiles));
        this.prefetchTargetTiles = Collections.unmodifiableList(new ArrayList<>(nextTargetTiles));
        this.offscreenTiles = Collections.unmodifiableList(new ArrayList<>(offscreenLayerLayerTiles));
    }

    /**
     * Gets the missing placeholder tiles for the current tiles.
     *
     * @return an unmodifiable list of the missing placeholder tiles for the current tiles
     */
    public Collection<LayerTile<DataT>> getOkTiles() {
        return okTiles;
    }

    /**
     * Gets the missing current tiles that should be downloaded.
     *
     * @return an unmodifiable list of the missing current tiles that should be downloaded
     */
    public Collection<LayerTile<DataT>> getTargetTiles() {
        return targetTiles;
    }

    /**
     * Gets the missing placeholder tiles for the next tiles.
     *
     * @return an unmodifiable list of the missing placeholder tiles for the next tiles
     */
    public Collection<LayerTile<DataT>> getPrefetchOkTiles() {
        return prefetchOkTiles;
    }

    /**
     * Gets the missing next tiles.
     *
     * @return an unmodifiable list of the missing next tiles
     */
    public Collection<LayerTile<DataT>> getPrefetchTargetTiles() {
        return prefetchTargetTiles;
    }

    /**
     * Gets the missing offscreen tiles surrounding the current tiles
     *
     * @return an unmodifiable list of the missing offscreen tiles surrounding the current tiles
     */
    public Collection<LayerTile<DataT>> getOffscreenTiles() {
        return offscreenTiles;
    }

    /**
     * Gets value indicating whether no current tiles are missing.
     * Placeholder, next and offscreen tiles are irrelevant to this property.
     *
     * @return Returns true if no current tiles are missing, otherwise false.
     */
    public boolean isLoaded() {
        // Only the current target tiles count; an object with only placeholder, next or offscreen
        // tiles missing is still loaded.
        return targetTiles.isEmpty();
    }

    /**
     * Clears any errors from this tile list and all tile states.
     * @return true if {@link LayerTile#isFailed()} returned true for any of the tile states before calling this method.
     */
    public boolean clearErrors() {
        // The non-short-circuit | is required: with || the first true result would skip clearing
        // the remaining lists and leave their tiles failed.
        return clearErrors(okTiles) | clearErrors(targetTiles)
                | clearErrors(prefetchTargetTiles) | clearErrors(prefetchOkTiles)
                | clearErrors(offscreenTiles);
    }

    private boolean clearErrors(Iterable<LayerTile<DataT>> tiles) {
        boolean existingErrors = false;

        for (LayerTile<DataT> tile : tiles) {
            // The failed flag is read before it is reset, so the result reports errors that
            // existed before the call.
            existingErrors |= tile.isFailed();
            tile.setFailed(false);
        }

        return existingErrors;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        MissingTiles<?> that = (MissingTiles<?>) o;

        // List equality is order-sensitive, and LayerTile equality ignores state, so two objects
        // with the same tiles in the same order but different failed flags are equal.
        if (!okTiles.equals(that.okTiles)) return false;
        if (!targetTiles.equals(that.targetTiles)) return false;
        if (!prefetchOkTiles.equals(that.prefetchOkTiles)) return false;
        if (!prefetchTargetTiles.equals(that.prefetchTargetTiles)) return false;
        return offscreenTiles.equals(that.offscreenTiles);
    }

    @Override
    public int hashCode() {
        int result = okTiles.hashCode();
        result = 31 * result + targetTiles.hashCode();
        result = 31 * result + prefetchOkTiles.hashCode();
        result = 31 * result + prefetchTargetTiles.hashCode();
        result = 31 * result + offscreenTiles.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MissingTiles{" +
                "okTiles=" + okTiles +
                ", targetTiles=" + targetTiles +
                ", prefetchOkTiles=" + prefetchOkTiles +
                ", prefetchTargetTiles=" + prefetchTargetTiles +
                ", offscreenTiles=" + offscreenTiles +
                '}';
    }
}
