package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A node in the LayerGroup tree.
 */
public abstract class LayerGroupNode {
    /**
     * A non-null mapboxStyle means this node is currently on a map.
     */
    @Nullable
    protected LayerGroupNode parentNode;
    @Nullable
    protected Style mapboxStyle;
    protected boolean visible = true;

    /**
     * Add an item to this node. Must be supported by the concrete class.
     *
     * @throws UnsupportedOperationException thrown if not supported by the concrete class.
     */
    void add(final LayerGroupNode child) {
        // All add overloads throw by default, and only groups accept children.
        throw new UnsupportedOperationException("Cannot add a node to this node.");
    }

    /**
     * Add an item to this node at the provided index. Must be supported by the concrete class.
     *
     * @throws UnsupportedOperationException thrown if not supported by the concrete class.
     */
    void add(final LayerGroupNode child, final int index) {
        throw new UnsupportedOperationException("Cannot add a node to this node.");
    }

    /**
     * Add a child item below the item indicated by the belowId. If no item has the belowId
     * the child is added at the top of this {@link LayerGroupNode}.
     *
     * @throws UnsupportedOperationException thrown if not supported by the concrete class.
     */
    void add(final LayerGroupNode child, final String belowId) {
        throw new UnsupportedOperationException("Cannot add a node to this node.");
    }

    /**
     * Adds this LayerGroupNode and any of its descendants to the {@code mapboxStyle}.
     *
     * @param mapboxStyle The Mapbox Style object.
     * @param pangeaId The node below which to add the item. If this value is {@code null}, the node is added at top
     *         of stack.
     * @throws IllegalStateException This item is already on a map. Must be removed before adding to a new map.
     */
    void addToMap(final Style mapboxStyle, @Nullable final String pangeaId)
            throws IllegalStateException {
        // Double adds are refused. removeFromMap, invalidate or setMapboxMap must clear the style
        // first.
        if (this.mapboxStyle != null) {
            throw new IllegalStateException("This node is already associated with a map. "
                    + "Call removeFromMap() first.");
        }

        // A null style is rejected here before any state changes.
        this.mapboxStyle = Preconditions.checkNotNull(mapboxStyle, "style cannot be null.");
    }

    /**
     * Access the direct children of this node, i.e. not recursive. Concrete class may optionally support this.
     * <p>The default behaviour is to return an {@link Collections#emptyList()}.
     */
    List<LayerGroupNode> getChildNodes() {
        return Collections.emptyList();
    }

    @CheckForNull
    public String getId() {
        return null;
    }

    /**
     * @return the Ids of the items, recursively checks the descendants.
     */
    public abstract List<String> getIds();

    /**
     * Scans down the tree to find the item associated
     * with the bottom-most layer in the map.
     *
     * @return The lowest item or {@code null} if none exist.
     */
    @CheckForNull
    abstract LayerGroupNode getLowestItem();

    /**
     * Gets the next higher map item above the given child (closer to the top of the map).
     *
     * <p>The default behaviour is to return {@code null}.
     *
     * @param child the child node whose next higher item is searched.
     */
    @CheckForNull
    LayerGroupNode getNextHigherItem(final LayerGroupNode child) {
        // A leaf has no children to search above.
        return null;
    }

    /**
     * Flattens into all items under this node, in bottom to top order and no parents.
     *
     * <p>The default behaviour is to return {@link Collections#singleton} from {@code this}.
     *
     * @return A flat collection of all map items with no categories from this node.
     */
    public Collection<LayerGroupNode> getOrderedItems() {
        return Collections.singleton(this);
    }

    @CheckForNull
    public LayerGroupNode getParent() {
        return this.parentNode;
    }

    @CheckForNull
    Style getStyle() {
        return mapboxStyle;
    }

    /**
     * Hide this item from the map. Hides all descendants.
     *
     * <p>The default behaviour is to do nothing.
     */
    void hide() {

    }

    /**
     * Insert this {@link LayerGroupNode} below the supplied node.
     *
     * @param child the child to insert this node below
     * @return true if this node was successfully added below the supplied node
     */
    public boolean insertBelow(final LayerGroupNode child) {
        // This node joins the child's parent. An unparented child returns false and nothing
        // changes.
        final LayerGroupNode newParent = child.getParent();
        if (newParent == null) {
            return false;
        }

        // Inserting at the child's index pushes the child up one, so this node ends up directly
        // below it.
        final int i = newParent.getChildNodes().indexOf(child);
        if (i < 0) {
            // Don't match this node
            return false;
        }

        // Adds a node at that specific index.
        newParent.add(this, i);
        return true;
    }

    /**
     * Calling this indicates that the Mapbox layer no longer exists as far as the tree is concerned.
     * This will invalidate any underlying children.
     */
    public void invalidate() {
        // The style is cleared without calling removeFromMap, because the Mapbox layer no longer
        // exists.
        mapboxStyle = null;

        // Invalidate the children before this node is removed from its parent.
        invalidateChildren();

        // Update the tree if applicable and remove us outside the tree.
        if (parentNode != null) {
            // removeChild calls removeFromMap. Because the style is already null, an item returns
            // false and the style is not touched.
            parentNode.removeChild(this);
        }
    }

    /**
     * If this node has subnodes, invalidate them too.
     *
     * The default behaviour is to do nothing.
     */
    protected void invalidateChildren() {

    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Move this {@link LayerGroupNode} below the supplied node.
     *
     * @param child this node is moved below the supplied node
     */
    public void moveBelow(final LayerGroupNode child) {
        // Must be removed first, or addToMap would throw because the style is still set. If
        // insertBelow then fails, this node stays detached from both the tree and the map.
        remove();
        insertBelow(child);
    }

    /**
     * Removes this {@link LayerGroupNode} from the map and its tree.
     */
    public void remove() {
        removeFromMap();

        // removeChild calls removeFromMap a second time. An item returns false on that call.
        if (parentNode != null) {
            parentNode.removeChild(this);
        }
    }

    /**
     * @param child The child to remove, without recursion.
     */
    void removeChild(final LayerGroupNode child) {
        // Leaves have no children, so removal throws.
        throw new UnsupportedOperationException("Cannot remove a node from this node.");
    }

    /**
     * Removes this LayerGroupNode from the map. Removes all descendants.
     */
    abstract boolean removeFromMap();

    /**
     * Sets the style directly, without the already-on-map check in addToMap.
     */
    void setMapboxMap(@Nullable final Style mapboxStyle) {
        this.mapboxStyle = mapboxStyle;
    }

    void setParent(@Nullable final LayerGroupNode parentNode) {
        this.parentNode = parentNode;
    }

    /**
     * Enable this item on the map. Enables all descendants.
     *
     * <p>The default behaviour is to do nothing.
     */
    void show() {
    }
}
