package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A clustered group of layer nodes that can be added and removed all at once.
 *
 * <p>A LayerGroup controls the visibility and lifecycle of its children. It is
 * assumed that all children are displayed and removed from the map together and
 * the state that controls their visibility is manipulated in one place.
 *
 * <p>LayerGroups exists solely for the convenience of grouping layers together
 * for visibility and rendering convenience. It has no low-level impact on the
 * graphics state outside of the added children.
 */
public class LayerGroup extends LayerGroupNode {

    /**
     * Index 0 is the bottom-most child on the map, and higher indices draw above it.
     */
    private final List<LayerGroupNode> childNodes = new ArrayList<>();

    @Override
    public void add(final LayerGroupNode child) {
        // Appending places the child at the top of this group.
        add(child, childNodes.size());
    }

    @Override
    public void add(final LayerGroupNode child, final int index) {
        // The child is inserted and parented before it goes on the map, because getNextHigherItem
        // finds its position through this list.
        childNodes.add(index, child);
        child.setParent(this);

        if (mapboxStyle != null) {
            final LayerGroupNode nextHigherItem = getNextHigherItem(child);

            // A null id means nothing in the tree lies above the child, so it goes to the top of
            // the map's layer stack.
            final String id = nextHigherItem == null ? null : nextHigherItem.getId();
            child.addToMap(mapboxStyle, id);
        }

        // A hidden group hides each new child so the child matches the group's state.
        if (!visible) {
            child.hide();
        }
    }

    @Override
    void add(final LayerGroupNode child, final String belowId) {
        // Depth-first search of the whole subtree, with each node's children pushed to the front
        // of the queue. The last match wins. If none matches, the child is appended to this group.
        final List<LayerGroupNode> queue = new LinkedList<>();
        queue.add(this);

        LayerGroupNode target = this;
        int targetIndex = childNodes.size();

        while (!queue.isEmpty()) {
            final LayerGroupNode current = queue.remove(0);
            queue.addAll(0, current.getChildNodes());

            final List<LayerGroupNode> currentChildren = current.getChildNodes();
            for (int i = 0; i < currentChildren.size(); i++) {
                final LayerGroupNode node = currentChildren.get(i);
                if (belowId.equals(node.getId())) {
                    target = current;
                    targetIndex = i;
                }
            }
        }

        // The target takes this group's style, so add places the child on the map if this group is
        // on one.
        target.setMapboxMap(mapboxStyle);
        target.add(child, targetIndex);
    }

    @Override
    void addToMap(final Style mapboxStyle, @Nullable String belowId) {
        super.addToMap(mapboxStyle, belowId);

        // Goes from the top child down, adding each one below the lowest layer of the child above.
        // For children [A,B,C] with belowId X: C goes below X, B below C's lowest, and A below B's
        // lowest.
        for (int i = childNodes.size() - 1; i >= 0; i--) {
            final LayerGroupNode child = childNodes.get(i);
            child.addToMap(mapboxStyle, belowId);

            final LayerGroupNode lowestChild = child.getLowestItem();
            // An empty child group leaves belowId unchanged for the next child.
            if (lowestChild != null) {
                belowId = lowestChild.getId();
            }
        }
    }

    /**
     * Remove all children from this LayerGroup.
     */
    public void clearChildren() {
        // The list is cleared only after the loop, so it is never changed during iteration.
        for (final LayerGroupNode child : childNodes) {
            child.setParent(null);
            child.removeFromMap();
        }
        childNodes.clear();
    }

    /**
     * Searched the immediate children (not descendants) of this LayerGroup for a child by id.
     *
     * @param id The id of the child to search for.
     * @return The child with the ID or null if the child is not found.
     */
    @CheckForNull
    LayerGroupNode findChild(final String id) {
        for (final LayerGroupNode child : childNodes) {
            if (id.equals(child.getId())) {
                return child;
            }
        }
        return null;
    }

    @Override
    List<LayerGroupNode> getChildNodes() {
        // Returns a copy, so callers can keep iterating while invalidate or removeChild change
        // this list.
        return new ArrayList<>(childNodes);
    }

    @Override
    public List<String> getIds() {
        final List<String> ids = new ArrayList<>();
        for (final LayerGroupNode layer : childNodes) {
            ids.addAll(layer.getIds());
        }
        return ids;
    }

    @CheckForNull
    @Override
    LayerGroupNode getLowestItem() {
        // Children run from bottom to top, so the first child that has any item holds the lowest
        // one.
        for (final LayerGroupNode child : childNodes) {
            final LayerGroupNode lowest = child.getLowestItem();
            if (lowest != null) {
                return lowest;
            }
        }
        return null;
    }

    @Override
    LayerGroupNode getNextHigherItem(final LayerGroupNode child) {
        // Go ahead to the point where the caller is.
        ListIterator<LayerGroupNode> iterator = childNodes.listIterator();
        // If the child is not found, the iterator is exhausted and the search moves straight to
        // the parent.
        while (iterator.hasNext() && iterator.next() != child) {
            // Empty
        }

        // First - search for the next highest child node.
        while (iterator.hasNext()) {
            final LayerGroupNode nextChild = iterator.next();
            final LayerGroupNode nextItem = nextChild.getLowestItem();
            if (nextItem != null) {
                return nextItem;
            }
        }

        // If we run out of child nodes without a hit - then go up a level.
        if (parentNode == null) {
            return null;
        }

        // Defer ordering to the parent level.
        return parentNode.getNextHigherItem(this);
    }

    @Override
    public List<LayerGroupNode> getOrderedItems() {
        final List<LayerGroupNode> ordered = new LinkedList<>();
        for (final LayerGroupNode child : childNodes) {
            ordered.addAll(child.getOrderedItems());
        }
        return ordered;
    }

    @Override
    public void hide() {
        this.visible = false;
        for (final LayerGroupNode child : childNodes) {
            child.hide();
        }
    }

    int indexOf(final LayerGroupNode child) {
        return childNodes.indexOf(child);
    }

    @Override
    protected void invalidateChildren() {
        super.invalidateChildren();

        // Iterates over a copy because each child's invalidate calls removeChild on this group.
        for (final LayerGroupNode child : new ArrayList<>(childNodes)) {
            child.invalidate();
        }
    }

    @Override
    void removeChild(final LayerGroupNode child) {
        childNodes.remove(child);
        child.setParent(null);
        child.removeFromMap();
    }

    @Override
    boolean removeFromMap() {
        for (final LayerGroupNode child : childNodes) {
            child.removeFromMap();
        }

        // The style is cleared while the children stay in the tree, so the whole group can be
        // added again.
        this.mapboxStyle = null;
        return true;
    }

    @Override
    public void show() {
        this.visible = true;
        for (final LayerGroupNode child : childNodes) {
            child.show();
        }
    }
}
