package com.weather.pangea.geom.cluster;

import android.graphics.PointF;
import android.graphics.RectF;

import com.weather.pangea.geom.PointFQuadTree;
import com.weather.pangea.geom.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * This is class, that implements {@link ClusterAlgorithm} by using distance based
 * algorithm.
 */
public class NonHierarchicalDistanceBasedAlgorithm implements ClusterAlgorithm {

    /**
     * Scale 1.0 keeps projected points within the unit square that the quad tree below covers.
     */
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1.0);

    private final int clusteringDistance;
    private final int tileSize;

    /**
     * Constructor
     *
     * @param clusteringDistance distance in pixels used to decide if points should be clustered
     *     together
     * @param tileSize           the size of the tiles in pixels used to determine ultimate cluster
     *     distance
     */
    public NonHierarchicalDistanceBasedAlgorithm(int clusteringDistance, int tileSize) {
        this.clusteringDistance = clusteringDistance;
        this.tileSize = tileSize;
    }

    private static class ItemClusterInfo<ItemType extends Clusterable> {

        @Nullable ClusterBuilder<ItemType> owningClusterBuilder;
        final ItemType item;
        final PointF position;
        /**
         * Holds a squared distance. MAX_VALUE marks an unassigned item, so any cluster in range
         * claims it.
         */
        double distanceToCluster = Double.MAX_VALUE;
        boolean visited;

        ItemClusterInfo(ItemType item, PointF position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Sets this item's owningClusterBuilder value to owningClusterBuilder.
         * If owningClusterBuilder previously had an owningClusterBuilder then it is removed
         * from the previous owningCluster builder because we only want to belong to one cluster.
         *
         * @param distanceToExistingCluster the distance to add the item to the cluster
         */
        void addToCluster(ClusterBuilder<ItemType> owningClusterBuilder, double distanceToExistingCluster) {
            visited = true;
            if (this.owningClusterBuilder != null) {
                // remove myself from the old owning cluster so we don't get added to multiple clusters.
                this.owningClusterBuilder = this.owningClusterBuilder.removeItem(item);
            }
            this.owningClusterBuilder = owningClusterBuilder;
            this.owningClusterBuilder.addItem(item);
            this.distanceToCluster = distanceToExistingCluster;
        }

        ClusterBuilder<ItemType> makeNewCluster() {
            visited = true;
            // Zero keeps the founding item in its own cluster, because a strictly smaller distance
            // is needed to move it.
            distanceToCluster = 0;
            owningClusterBuilder = new ClusterBuilder<>(item);
            return owningClusterBuilder;
        }
    }

    private <ItemType extends Clusterable> Collection<Cluster<ItemType>> buildClusters(
            final Collection<ClusterBuilder<ItemType>> clusterBuilders) {

        final Collection<Cluster<ItemType>> builtList = new ArrayList<>();
        // add to collection now that we're done
        for (final ClusterBuilder<ItemType> builder : clusterBuilders) {
            builtList.add(builder.build());
        }
        return builtList;
    }

    private RectF createBoundsFromSpan(final PointF point, final float span) {
        // return a rect that is of the size (2*span x 2*span) with the given point at its center
        final float halfSpan = span;
        return new RectF(point.x - halfSpan, point.y - halfSpan, point.x + halfSpan, point.y + halfSpan);
    }

    private double distanceSquared(final PointF point1, final PointF point2) {
        return (point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y);
    }

    @Override
    public <ItemType extends Clusterable> Collection<Cluster<ItemType>> cluster(
            final Collection<? extends ItemType> items, final double zoom) {

        // Keyed by the item itself, so items that are equal share one info entry.
        final Map<ItemType, ItemClusterInfo<ItemType>> itemsInternalInfoMap = new HashMap<>(items.size());

        // The points used in this quad tree are normalized in the bounds [0,1]
        final PointFQuadTree<ItemType> tree = new PointFQuadTree<>(new RectF(0f, 0f, 1f, 1f));

        // First create a public clusterable -> internal clusterInfo map and populate the quad tree.
        for (final ItemType item : items) {
            // On interrupt this returns an empty result rather than throwing. isInterrupted does
            // not clear the flag, so callers can still see it.
            if (Thread.currentThread().isInterrupted()) {
                return Collections.emptyList();
            }

            final PointF point = PROJECTION.toPoint(item.getGeoPoint());
            itemsInternalInfoMap.put(item, new ItemClusterInfo<>(item, point));
            tree.add(point, item);
        }
        //noinspection NumericCastThatLosesPrecision
        final float halfSpan = (float) (clusteringDistance / Math.pow(2, Math.floor(zoom)) / tileSize);

        final Collection<ClusterBuilder<ItemType>> clusterBuilders = new ArrayList<>();
        // now iterate though all items and cluster them
        // for each item there are two possible scenarios:
        // 1) item is not in range of anything so make it its own cluster
        // 2) an existing cluster is close enough to it so add it to that cluster. If there are
        // multiple clusters, use the closest one
        for (final ItemType item : items) {
            if (Thread.currentThread().isInterrupted()) {
                return Collections.emptyList();
            }

            final ItemClusterInfo<ItemType> currentClusterInfo = itemsInternalInfoMap.get(item);

            // A visited item founds no cluster of its own. It can still be moved by a later,
            // closer search.
            if (currentClusterInfo.visited) {
                // we've already been added to a cluster, skip to the next item.
                continue;
            }

            // we have not yet been visited, so process the local region
            // mark items in the local area as visited and add them to the current cluster.
            final ClusterBuilder<ItemType> currentClusterBuilder = currentClusterInfo.makeNewCluster();
            clusterBuilders.add(currentClusterBuilder);
            // The search area is a square, so points in its corners beyond halfSpan are also
            // considered.
            final RectF searchBounds = createBoundsFromSpan(currentClusterInfo.position, halfSpan);
            final Collection<ItemType> nearbyItems = tree.search(searchBounds);

            for (final ItemType nearbyItem : nearbyItems) {
                if (nearbyItem == item) {
                    // don't add ourselves to the cluster, we're already here.
                    continue;
                }
                final ItemClusterInfo<ItemType> nearbyInfo = itemsInternalInfoMap.get(nearbyItem);

                // if this item is closer to my cluster than it is to its current cluster, assign it to my cluster
                final double distanceToThisCluster = distanceSquared(currentClusterInfo.position, nearbyInfo.position);
                // The comparison is strict, so an item at an equal distance stays with the cluster
                // that claimed it first.
                if (distanceToThisCluster < nearbyInfo.distanceToCluster) {
                    nearbyInfo.addToCluster(currentClusterBuilder, distanceToThisCluster);
                }
            }
        }
        return buildClusters(clusterBuilders);
    }
}
