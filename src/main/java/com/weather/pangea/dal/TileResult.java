package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Represents the outcome of a download for a single tile.
 *
 * @param <TileDataT>
 *            The type of data that will be returned for the tile.
 */
public class TileResult<TileDataT> {
    /**
     * Exactly one status applies to each result, and only COMPLETE results carry tile data.
     */
    public enum Status {
        /** The tile was downloaded fully and the tile data is available. */
        COMPLETE,
        /**
         * The tile was downloaded successfully but no data was available for
         * the tile.
         */
        NO_DATA,
        /** An error occurred downloading the tile data. */
        FAILED,
        /**
         * The tile is outside the coverage or outside of the product's bounds.
         */
        UNAVAILABLE;
    }

    /**
     * The request this result answers. It is never null, and it is compared in equals and
     * hashCode.
     */
    private final TileDownloadParameters tileDownloaded;
    private final Status status;
    @Nullable
    private final TileDataT tileData;

    /**
     * Constructor for a TileResult.
     * 
     * @param tileDownloaded
     *            The TileDownloaded that this result refers to.
     * @param status
     *            The status for this TileResult.
     * @param tileData
     *            The TileData that is finally downloaded. Cannot be null if the
     *            status is COMPLETE and must be null otherwise.
     */
    public TileResult(TileDownloadParameters tileDownloaded, Status status, @Nullable TileDataT tileData) {
        // The null checks run before the data checks, so a null status fails with its own message.
        this.tileDownloaded = Preconditions.checkNotNull(tileDownloaded, "tileDownloaded cannot be null");
        this.status = Preconditions.checkNotNull(status, "status cannot be null");
        this.tileData = tileData;

        // The two checks together mean that data is non-null if and only if the status is
        // COMPLETE.
        Preconditions.checkArgument(tileData != null || status != Status.COMPLETE,
                "completed results must have data");
        Preconditions.checkArgument(status == Status.COMPLETE || tileData == null,
                "only completed results may have data");
    }

    /**
     * Creates a set of results for the given parameters with the given status
     * and no data.
     *
     * @param unitsDownloaded
     *            The {@link TileDownloadParameters} that were to be downloaded.
     *            This cannot be null.
     * @param status
     *            The status that all results should have. This cannot be null.
     * @param <UnitTypeT>
     *            The data type for the product that was being downloaded.
     *
     * @return A list of new {@link TileResult} instances, one for each entry in
     *         the source collection.
     */
    public static <UnitTypeT> List<TileResult<UnitTypeT>> createResultFor(Collection<TileDownloadParameters> unitsDownloaded,
                                                                          Status status) {
        // An empty collection gives an empty list. Passing COMPLETE fails the constructor's data
        // check, because every result here is built with null data.
        List<TileResult<UnitTypeT>> result = new ArrayList<>(unitsDownloaded.size());
        for (TileDownloadParameters unit : unitsDownloaded) {
            result.add(new TileResult<UnitTypeT>(unit, status, null));
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance is never equal to an instance of a subclass,
        // which keeps equals symmetric.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        @SuppressWarnings("unchecked")
        TileResult<TileDataT> other = (TileResult<TileDataT>) obj;
        if (!tileDownloaded.equals(other.tileDownloaded)) {
            return false;
        }
        if (status != other.status) {
            return false;
        }
        // Two null data values count as equal, which is the case for every status other than
        // COMPLETE.
        if (tileData != null ? !tileData.equals(other.tileData) : other.tileData != null) {
            return false;
        }
        return true;
    }

    /**
     * Gets the status of this result.
     * 
     * @return the status. Never returns null.
     */
    public Status getStatus() {
        return status;
    }

    /**
     * Gets the data that was downloaded for the product tile. Only valid when
     * {@link #getStatus()} returns {@link Status#COMPLETE} and will never return null in this case.
     * 
     * @return the data that was downloaded. Cannot be null if
     *         {@link #getStatus()} returns {@link Status#COMPLETE}.
     * 
     * @throws IllegalStateException
     *             if called for any other status
     */
    public TileDataT getTileData() {
        // Calling this for any other status fails instead of returning the null data that those
        // results always hold.
        Preconditions.checkState(status == Status.COMPLETE, "Can only get tile data for results that are COMPLETE");
        return tileData;
    }

    /**
     * Gets the TileRequest that these results refer to.
     * 
     * @return Never returns null.
     */
    public TileDownloadParameters getTileDownloaded() {
        return tileDownloaded;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // This combines the same three fields that equals compares, so equal results have equal
        // hashes. Null data adds 0.
        int result = tileDownloaded.hashCode();
        result = prime * result + status.hashCode();
        result = prime * result + ((tileData == null) ? 0 : tileData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{tileDownloaded=" + tileDownloaded + ", status=" + status
                + ", tileData=" + tileData + "}";
    }

}
