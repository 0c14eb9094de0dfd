package com.weather.pangea.geom.declutter;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Locatable;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Cell that holds rectangular elements in a {@link LatLng} (latitude: north to south, longitude west to east) space.
 * When it gets full it splits into four quadrants, which are QuadCells themselves.
 *
 * @param <T>
 *            The specific type of Locatable that this QuadCell will handle.
 */
/* package */class QuadCell<T extends Locatable> implements Locatable {
    /**
     * The different elements that this {@link QuadCell} can hold.
     */
    private final Collection<T> cellElements = new ArrayList<T>();

    /**
     * The number of elements this {@link QuadCell} holds before it tries to split.
     */
    private final int maxElementsBeforeSplit;

    /**
     * Once a cell side is no larger than this many degrees, the cell stops splitting.
     */
    private final double minBoundsDegrees;

    /**
     * The {@link LatLngBounds} that this {@link QuadCell} occupies.
     */
    private final LatLngBounds cellBounds;

    /**
     * The children stay null until splitWith creates them.
     */
    private QuadCell<T> bottomLeft;

    private QuadCell<T> bottomRight;

    private QuadCell<T> topLeft;

    private QuadCell<T> topRight;

    /**
     * Creates a {@link QuadCell} with the declared bounds and the declared maximum number of elements before a split.
     * @param bounds
     *            The boundaries that defines the {@link QuadCell}.
     * @param maxElementsBeforeSplit
     *            The maximum number of elements that a {@link QuadCell} will keep without proceeding to a split.
     * @param minBoundsDegrees
     *            The minimum degree bounds for a cell. This is to avoid an endless splitting if two items' bounds are
     *            exactly the same and therefore they're not contained by any of the children.
     */
    /* package */ QuadCell(final LatLngBounds bounds, final int maxElementsBeforeSplit, final double minBoundsDegrees) {
        this.cellBounds = Preconditions.checkNotNull(bounds, "bounds cannot be null.");
        Preconditions.checkArgument(maxElementsBeforeSplit > 0, "maxElementsBeforeSplit must be at least one.");
        Preconditions.checkArgument(minBoundsDegrees > 0.0, "minBoundsDegrees must be greater than zero.");
        this.maxElementsBeforeSplit = maxElementsBeforeSplit;
        this.minBoundsDegrees = minBoundsDegrees;
    }

    /**
     * Checks whether the element would collide with an element already in this {@link QuadCell} or its children.
     * @param element
     *            The element that must be checked that it's not intersecting with another element in the sub{@link QuadCell}.
     * @return {@code true} if there's an element that intersects the one that one is trying to insert.
     */
    private boolean checkCollision(T element) {
        // Check this cell's own elements first, because elements that straddle quadrants are kept
        // here.
        final LatLngBounds elementBounds = element.getBounds();
        for (final T cellElement : cellElements) {
            if (cellElement.getBounds().intersects(elementBounds)) {
                return true;
            }
        }

        // Only children whose bounds intersect the element are searched, which prunes the rest of
        // the tree.
        if (checkCollisionInCell(topLeft, element)) {
            return true;
        }

        if (checkCollisionInCell(topRight, element)) {
            return true;
        }

        if (checkCollisionInCell(bottomLeft, element)) {
            return true;
        }

        if (checkCollisionInCell(bottomRight, element)) {
            return true;
        }

        return false;
    }

    /**
     * Checks collision in the declared {@link QuadCell} with the bounds of the declared element, if the cell exists
     * and its bounds intersect the element.
     * @param cell
     *            The {@link QuadCell} to check for intersection with the element.
     * @param element
     *            The element to test for intersection.
     * @return Returns true if they intersect.
     */
    private boolean checkCollisionInCell(@Nullable final QuadCell<T> cell, final T element) {
        final LatLngBounds elementBounds = element.getBounds();
        // The null check must come first, because children stay null until a split creates them.
        return cell != null && cell.getBounds().intersects(elementBounds) && cell.checkCollision(element);
    }

    /**
     * Collects items from within the QuadCell that intersect with the bounds given.
     * @param boundsToSelect
     *            The bounds by which the elements will be filtered.
     * @param foundElements
     *            A collection of elements to be populated with the matching elements.
     */
    private void collect(final LatLngBounds boundsToSelect, final Collection<T> foundElements) {
        // When the selection covers the whole cell, every element is added without testing each
        // one.
        if (boundsToSelect.contains(cellBounds)) {
            // the whole cell is inside the selection, we avoid the overhead of
            // bounds intersection and we just include it all.
            foundElements.addAll(cellElements);
        } else {
            // the selection bounds do not completely contain this cell, so we
            // retrieve each element that intersects with the bounds.
            for (final T element : cellElements) {
                if (boundsToSelect.intersects(element.getBounds())) {
                    foundElements.add(element);
                }
            }

        }
    }

    /**
     * Trickles down the element into the next child that is able to hold it by bounds.
     * @param element
     *            The element that wants to be fit into some quadrant below this {@link QuadCell}
     * @return Whether the element was successfully passed to the next quadrant or it's stuck on this one.
     */
    private boolean insertInChildren(final T element) {
        final LatLngBounds bounds = element.getBounds();
        // Children are tried in a fixed order, and the first one that contains the element takes
        // it.
        if (topLeft != null && topLeft.getBounds().contains(bounds)) {
            topLeft.insert(element);
            return true;
        }
        if (topRight != null && topRight.getBounds().contains(bounds)) {
            topRight.insert(element);
            return true;
        }
        if (bottomLeft != null && bottomLeft.getBounds().contains(bounds)) {
            bottomLeft.insert(element);
            return true;
        }

        if (bottomRight != null && bottomRight.getBounds().contains(bounds)) {
            bottomRight.insert(element);
            return true;
        }

        return false;
    }

    /**
     * Called by {@link #splitWith(Locatable)} in order to try pushing down previously existing elements to a deeper
     * {@link QuadCell}.
     */
    private void siftDown() {
        // The elements are copied before clearing because insert adds to cellElements. Iterating
        // the live list while it changes would throw ConcurrentModificationException.
        final Iterable<T> oldElements = new ArrayList<T>(this.cellElements);
        this.cellElements.clear();
        for (final T elementToPushDown : oldElements) {
            // Each old element re-enters through insert and moves into any child that now contains
            // it. Elements that no child contains come back to this cell.
            insert(elementToPushDown);
        }
    }

    /**
     * Creates the quadrant that contains the element, inserts the element there and sifts the existing elements down.
     * If no quadrant contains the element, it is kept in this cell.
     * @param elementToPushDown
     *            The element that triggered the split.
     */
    private void splitWith(final T elementToPushDown) {
        final LatLngBounds bounds = elementToPushDown.getBounds();
        final double cellWidth = this.cellBounds.getWidth();
        final double cellHeight = this.cellBounds.getHeight();

        // midpoints of the cell
        final double middleLongitude = cellWidth / 2 + this.cellBounds.getSouthWest().getLongitude();
        final double middleLatitude = cellHeight / 2 + this.cellBounds.getSouthWest().getLatitude();

        final double cellNorthLatitude = this.cellBounds.getNorthEast().getLatitude();
        final double cellSouthLatitude = this.cellBounds.getSouthWest().getLatitude();

        final double cellEastLongitude = this.cellBounds.getNorthEast().getLongitude();
        final double cellWestLongitude = this.cellBounds.getSouthWest().getLongitude();

        // Each child is built with its northeast corner first and its southwest corner second.
        final LatLngBounds topLeftChild = new LatLngBounds(new LatLng(cellNorthLatitude, middleLongitude),
                new LatLng(middleLatitude, cellWestLongitude));
        final LatLngBounds topRightChild = new LatLngBounds(new LatLng(cellNorthLatitude, cellEastLongitude),
                new LatLng(middleLatitude, middleLongitude));
        final LatLngBounds bottomLeftChild = new LatLngBounds(new LatLng(middleLatitude, middleLongitude),
                new LatLng(cellSouthLatitude, cellWestLongitude));
        final LatLngBounds bottomRightChild = new LatLngBounds(new LatLng(middleLatitude, cellEastLongitude),
                new LatLng(cellSouthLatitude, middleLongitude));

        // splitWith is reached only when no existing child contains the element, so the child
        // created here never replaces one that already exists. Only this one quadrant is created;
        // the other children stay null until a later split needs them.
        if (topLeftChild.contains(bounds)) {
            this.topLeft = new QuadCell<T>(topLeftChild, this.maxElementsBeforeSplit, this.minBoundsDegrees);
            this.topLeft.insert(elementToPushDown);
            this.siftDown();
        } else if (topRightChild.contains(bounds)) {
            this.topRight = new QuadCell<T>(topRightChild, this.maxElementsBeforeSplit, this.minBoundsDegrees);
            this.topRight.insert(elementToPushDown);
            this.siftDown();
        } else if (bottomLeftChild.contains(bounds)) {
            this.bottomLeft = new QuadCell<T>(bottomLeftChild, this.maxElementsBeforeSplit, this.minBoundsDegrees);
            this.bottomLeft.insert(elementToPushDown);
            this.siftDown();
        } else if (bottomRightChild.contains(bounds)) {
            this.bottomRight = new QuadCell<T>(bottomRightChild, this.maxElementsBeforeSplit, this.minBoundsDegrees);
            this.bottomRight.insert(elementToPushDown);
            this.siftDown();
        } else {
            // Can't insert in any child because the bounds of the
            // 'elementToPushDown' lie between different child
            // cells, so it is placed on this one.
            this.cellElements.add(elementToPushDown);
        }
    }

    /**
     * Returning the cell bounds lets a QuadCell itself be treated as a Locatable.
     */
    @Override
    public LatLngBounds getBounds() {
        return this.cellBounds;
    }

    /**
     * Adds a new element to this {@link QuadCell}. It is passed to an existing child that contains it; otherwise the
     * cell splits if it is full and large enough, or keeps the element itself.
     * @param element
     *            The element to try to insert.
     */
    /* package */ void insert(final T element) {
        // This is computed before the element is added. The cell must already hold at least
        // maxElementsBeforeSplit elements and be wider and taller than minBoundsDegrees. The root
        // is 360 by 180 degrees, so it can always split.
        final boolean splittable = cellElements.size() >= maxElementsBeforeSplit && cellBounds.getWidth() > minBoundsDegrees && cellBounds.getHeight() > minBoundsDegrees;

        // An existing child that contains the element always takes it, even when this cell is not
        // full.
        if (!insertInChildren(element)) {
            if (splittable) {
                this.splitWith(element);
            } else {
                // The cell is not full or too small to split, so the
                // element is kept here.
                this.cellElements.add(element);
            }
        }
    }

    /* package */ boolean insertNoCollision(final T element) {
        // A collision check and an insert together. On a collision nothing is stored and the tree
        // is unchanged.
        if (!checkCollision(element)) {
            insert(element);
            return true;
        }

        return false;
    }

    /**
     * Method to get all elements inside this {@link QuadCell} (and children) that intersect the declared
     * {@link LatLngBounds}.
     * @param boundsToSelect
     *            The bounds by which to filter the elements.
     * @param foundElements
     *            Where to put the elements found.
     */
    /* package */void retrieve(final LatLngBounds boundsToSelect, final Collection<T> foundElements) {
        // This cell's matches are added first, then those of the intersecting children in the
        // order top left, top right, bottom left, bottom right.
        collect(boundsToSelect, foundElements);

        if (topLeft != null && topLeft.getBounds().intersects(boundsToSelect)) {
            topLeft.retrieve(boundsToSelect, foundElements);
        }

        if (topRight != null && topRight.getBounds().intersects(boundsToSelect)) {
            topRight.retrieve(boundsToSelect, foundElements);
        }

        if (bottomLeft != null && bottomLeft.getBounds().intersects(boundsToSelect)) {
            bottomLeft.retrieve(boundsToSelect, foundElements);
        }

        if (bottomRight != null && bottomRight.getBounds().intersects(boundsToSelect)) {
            bottomRight.retrieve(boundsToSelect, foundElements);
        }

    }

}
