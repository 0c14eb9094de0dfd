/*
 * Stores values at PointF positions inside a fixed rectangle using a point quad tree. A leaf keeps
 * a list of items until it holds more than MAX_ELEMENTS and is shallower than MAX_DEPTH. It then
 * splits into four equal quadrants and pushes its items down, so from then on only its children
 * hold items. add and remove route each item to its leaf by comparing the point with each node's
 * center. search skips every node whose rectangle misses the query area.
 */
package com.weather.pangea.geom;

import android.graphics.PointF;
import android.graphics.RectF;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class PointFQuadTree<ValueT> implements Iterable<ValueT> {
    static final int MAX_ELEMENTS = 30;
    /**
     * Nodes at this depth never split, so a leaf there can grow without limit, for example when
     * many items share one point.
     */
    static final int MAX_DEPTH = 40;
    private final RectF bounds;
    private final int depth;

    /**
     * Non-null only in a leaf that has received an item; split sets it back to null.
     */
    @Nullable
    private List<PositionedItem<ValueT>> items;

    /**
     * Once set, the order is top-left, top-right, bottom-left, bottom-right, matching the indices
     * used by findChildTree.
     */
    @Nullable
    private List<PointFQuadTree<ValueT>> childTrees;

    public PointFQuadTree(RectF initialBoundsWithMinimumDimensions) {
        this(initialBoundsWithMinimumDimensions, 0);
    }

    /**
     * The rectangle is stored by reference, so changing it afterwards changes how points are
     * routed.
     */
    PointFQuadTree(RectF bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    private void addItem(PositionedItem<ValueT> item) {
        PointFQuadTree<ValueT> tree = findChildTree(item.position);
        if (tree == null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
            if (items.size() > MAX_ELEMENTS && depth < MAX_DEPTH) {
                split();
            }
        } else {
            tree.addItem(item);
        }
    }

    @CheckForNull
    private PointFQuadTree<ValueT> findChildTree(PointF point) {
        if (childTrees != null) {
            if (point.y < bounds.centerY()) {
                return point.x < bounds.centerX() ? childTrees.get(0) : childTrees.get(1);
            } else {
                return point.x < bounds.centerX() ? childTrees.get(2) : childTrees.get(3);
            }
        } else {
            return null;
        }
    }

    /**
     * List.remove drops only the first equal entry; children are never merged back after removals.
     */
    private void removeItem(PositionedItem<ValueT> item) {
        PointFQuadTree<ValueT> tree = findChildTree(item.position);
        if (tree == null) {
            if (items != null) {
                items.remove(item);
            }
        } else {
            tree.removeItem(item);
        }
    }

    /*
        Recursive search of Quad Tree.
     */
    private void search(RectF area, Collection<ValueT> results) {
        if (!RectF.intersects(bounds, area)) {
            return;
        }
        if (childTrees != null) {
            for (PointFQuadTree<ValueT> tree : childTrees) {
                tree.search(area, results);
            }
        } else if (items != null) {
            // When the area covers the whole leaf, every item is added without testing each point.
            if (area.contains(bounds)) {
                for (PositionedItem<ValueT> item : items) {
                    results.add(item.item);
                }
            } else {
                for (PositionedItem<ValueT> item : items) {
                    if (area.contains(item.position.x, item.position.y)) {
                        results.add(item.item);
                    }
                }
            }
        }
    }

    /**
     * Items are cleared before being re-added so that addItem, which now sees the children, routes
     * each one down. A child that receives all the items can split again recursively.
     */
    private void split() {
        Preconditions.checkState(items != null, "split called on empty tree");
        // create sub-regions
        childTrees =
                Arrays.asList(
                        new PointFQuadTree<>( // NW
                                new RectF(bounds.left, bounds.top, bounds.centerX(), bounds.centerY()),
                                depth + 1),
                        new PointFQuadTree<>( // NE
                                new RectF(bounds.centerX(), bounds.top, bounds.right, bounds.centerY()),
                                depth + 1),
                        new PointFQuadTree<>( // SW
                                new RectF(bounds.left, bounds.centerY(), bounds.centerX(), bounds.bottom),
                                depth + 1),
                        new PointFQuadTree<>( // SE
                                new RectF(
                                        bounds.centerX(),
                                        bounds.centerY(),
                                        bounds.right,
                                        bounds.bottom),
                                depth + 1));

        List<PositionedItem<ValueT>> oldItems = items;
        items = null;
        for (PositionedItem<ValueT> item : oldItems) {
            addItem(item);
        }
    }

    /**
     * Adds an item to the Tree
     *
     * @param point The position of the item.
     * @param item  The item itself.
     */
    public void add(PointF point, ValueT item) {
        Preconditions.checkNotNull(point, "point cannot be null");
        Preconditions.checkNotNull(item, "item cannot be null");
        // Points outside the root rectangle are silently ignored; RectF.contains excludes the
        // right and bottom edges.
        if (bounds.contains(point.x, point.y)) {
            addItem(new PositionedItem<>(item, point));
        }
    }

    /**
     * Clear the entire tree.
     */
    public void clear() {
        childTrees = null;
        items = null;
    }

    @Override
    public Iterator<ValueT> iterator() {
        // Iterates over a snapshot list, so changes made to the tree during iteration do not
        // affect it.
        return search(bounds).iterator();
    }

    /**
     * Remove an item from the tree.  item and point will be compared via equals().
     *
     * @param point The position of the item.
     * @param item  The item itself.
     */
    public void remove(PointF point, ValueT item) {
        Preconditions.checkNotNull(point, "point cannot be null");
        Preconditions.checkNotNull(item, "item cannot be null");
        // Must use a point equal to the one given to add, or removal routes to the wrong leaf or
        // finds no match.
        if (bounds.contains(point.x, point.y)) {
            removeItem(new PositionedItem<>(item, point));
        }
    }

    /**
     * Searches for items contained in the rectangle.
     *
     * @param region The region to search.
     * @return A (possibly empty) collection of items found in that rectangle.
     */
    public Collection<ValueT> search(RectF region) {
        Collection<ValueT> results = new ArrayList<>();
        search(region, results);
        return results;
    }

    /**
     * Equality needs both the value and the position to match, which lets remove find the exact
     * entry.
     */
    private static class PositionedItem<ValueT> {
        final ValueT item;
        private final PointF position;

        PositionedItem(ValueT item, PointF position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || !getClass().equals(o.getClass())) {
                return false;
            }

            PositionedItem<?> that = (PositionedItem<?>) o;

            if (!item.equals(that.item)) {
                return false;
            }
            return position.equals(that.position);
        }

        @Override
        public int hashCode() {
            return item.hashCode() * 31 + position.hashCode();
        }
    }
}
