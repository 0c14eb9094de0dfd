package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;

import java.util.LinkedList;
import java.util.List;

/**
 * This class is a quad-tree implementation in order to speed up the process of getting geometries based on a spatial
 * condition. Elements that do not fit into a single quadrant are kept in the cell above.
 * <p>
 * Both {@link QuadCell} and {@link QuadTree} are generics that work with objects that extend {@link Locatable}.
 *
 * @param <T>
 *            The specific type of Locatable that this QuadTree will handle.
 */
/* package */class QuadTree<T extends Locatable> {

    /**
     * {@link #WORLD_BOUNDS} states the boundaries on the possible {@link LatLngBounds} for any element to be inserted on
     * the quad-tree.
     */
    public static final LatLngBounds WORLD_BOUNDS = new LatLngBounds(new LatLng(90.0, 180.0),
            new LatLng(-90.0, -180.0)); // world coordinates

    /**
     * The root covers the whole world. An element that no quadrant contains, including one
     * extending past these bounds, stays at the root.
     */
    private final QuadCell<T> root;

    /**
     * Construct a quad-tree with each {@link QuadCell} having the maximum number of elements before a split declared.
     * @param maxElementsBeforeSplit
     *            The maximum number of elements that the leafs on all {@link QuadCell}s can have before split.
     * @param minBoundsDegrees
     *            The minimum degree bounds for a cell. This is to avoid an endless splitting if two items' bounds are
     *            exactly the same and therefore they're not contained by any of the children.
     */
    QuadTree(final int maxElementsBeforeSplit, final double minBoundsDegrees) {
        this.root = new QuadCell<T>(WORLD_BOUNDS, maxElementsBeforeSplit, minBoundsDegrees);
    }

    /**
     * Adds an element to the quad-tree, propagating it (if possible) into some child {@link QuadCell} that contains it
     * from its {@link #root}.
     * @param element
     *            The new element to index.
     */
    public void insert(final T element) {
        // Inserts without any collision check, so overlapping elements are all kept.
        this.root.insert(element);
    }

    /**
     * Returns false, and stores nothing, when the element intersects one already in the tree.
     */
    public boolean insertNoCollision(final T element) {
        return this.root.insertNoCollision(element);
    }

    /**
     * Gets all elements inside the {@link QuadTree} that intersect the {@link LatLngBounds} declared.
     * @param boundsToSelect
     *            The bounds the return values must intersect.
     * @return A list of the elements stored in the quad-tree that intersect the bounds.
     */
    public List<T> retrieve(final LatLngBounds boundsToSelect) {
        // Elements come back in traversal order, starting with the root's own elements.
        final List<T> selectedElements = new LinkedList<T>();
        this.root.retrieve(boundsToSelect, selectedElements);
        return selectedElements;
    }

}
