package com.weather.pangea.popup;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.weather.pangea.event.MapTouchEvent;
import com.weather.pangea.event.PopupClosedEvent;
import com.weather.pangea.event.PopupOpenedEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.PangeaMapView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Controls the creation, updating, and destruction of popups over the map.
 */
public class PopupCoordinator {

    /**
     * Popups are kept in opening order, so the last element is the most recently opened popup,
     * which closeTopPopup relies on.
     */
    private final List<Popup> displayedPopups = new LinkedList<>();
    private final FrameLayout frameLayout;
    private final EventBus eventBus;
    private final PangeaMapView mapView;

    public PopupCoordinator(FrameLayout frameLayout, EventBus eventBus, PangeaMapView mapView) {
        this.frameLayout = Preconditions.checkNotNull(frameLayout, "frameLayout cannot be null.");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null.");
        this.mapView = Preconditions.checkNotNull(mapView, "mapView cannot be null.");
    }

    /**
     * The view is attached before it is positioned. updatePopup sets its x and y after it is in
     * the layout.
     */
    private void addPopupToLayout(Popup popup) {
        // Index -1 appends the view on top of the existing children
        frameLayout.addView(popup.getView(), -1);

        eventBus.post(new PopupOpenedEvent(popup));
    }

    private void closeOnTouchPopups() {
        // Iterator.remove is needed here because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator<Popup> iterator = displayedPopups.iterator(); iterator.hasNext(); ) {
            Popup popup = iterator.next();
            if (popup.isCloseOnTouch()) {
                iterator.remove();
                removePopupFromLayout(popup);
            }
        }
    }

    private void removePopupFromLayout(Popup popup) {
        frameLayout.removeView(popup.getView());

        eventBus.post(new PopupClosedEvent(popup));
    }

    private void updatePopup(Popup popup) {
        View popupView = popup.getView();
        PointF location = mapView.convertToScreenLocation(popup.getGeoPoint());
        // When the point has no screen location, the view keeps its previous position, or the
        // layout's default position for a new popup.
        if (location != null) {
            // Example: screen point (100, 200) with offset (10, -40) puts the view's top-left
            // corner at (110, 160).
            float xLocation = location.x + popup.getOffset().x;
            float yLocation = location.y + popup.getOffset().y;
            popupView.setX(xLocation);
            popupView.setY(yLocation);
        }
    }

    /**
     * Closes all open popups.
     * @return boolean - true if there were open popups that were closed.
     *                 - false if there were no popups to close.
     */
    public boolean closeAllPopups() {
        if (displayedPopups.isEmpty()) {
            return false;
        }
        // A PopupClosedEvent is posted for each popup while all of them are still in the list. The
        // list is emptied only after the loop.
        for (Popup popup : displayedPopups) {
            removePopupFromLayout(popup);
        }
        displayedPopups.clear();
        return true;
    }

    /**
     * Closes the given popup.
     * @param popup The popup to close.
     * @return - true if the popup was open.
     *         - false if the popup was not open to be closed.
     */
    public boolean closePopup(Popup popup) {
        Preconditions.checkNotNull(popup, "popup cannot be null.");
        // Lookup uses Popup.equals, so a popup equal to an open one also closes it.
        boolean removed = displayedPopups.remove(popup);
        if (removed) {
            removePopupFromLayout(popup);
            return true;
        }
        return false;
    }

    /**
     * Closes the most recently opened popup.
     * @return - true if there is an open popup.
     *         - false if there were no open popups to close.
     */
    public boolean closeTopPopup() {
        if (displayedPopups.isEmpty()) {
            return false;
        }
        Popup popup = displayedPopups.remove(displayedPopups.size() - 1);
        removePopupFromLayout(popup);
        return true;
    }

    /**
     * Taps arrive only between register and unregister.
     */
    @Subscribe
    public void onMapTouch(MapTouchEvent event) {
        PointF tapLocation = event.getCenterScreen();

        // Only close-on-touch popups are hit-tested. A tap inside any of them keeps every popup
        // open. A tap inside a popup that does not close on touch still closes the others. Bounds
        // come from the view's current position and laid-out size.
        for (Popup popup : displayedPopups) {
            // If the tap is on a popup that closes on touch, take no action.
            if (popup.isCloseOnTouch()) {
                View popupView = popup.getView();
                RectF extents = new RectF(popupView.getX(),
                        popupView.getY(),
                        popupView.getX() + popupView.getWidth(),
                        popupView.getY() + popupView.getHeight());
                if (extents.contains(tapLocation.x, tapLocation.y)) {
                    return;
                }
            }
        }

        // If the tap was not on any of those popups, close all popups that are set to close on touch.
        closeOnTouchPopups();
    }

    /**
     * Opens the given popup.
     * @param popup The popup to open.
     */
    public void openPopup(Popup popup) {
        Preconditions.checkNotNull(popup, "popup cannot be null.");
        // Popups reopened while already open are listed twice.
        displayedPopups.add(popup);
        addPopupToLayout(popup);
        updatePopup(popup);
    }

    /**
     * Registers this {@link PopupCoordinator} to the event bus.
     * This enables reception of tap events.
     */
    public void register() {
        eventBus.register(this);
    }

    /**
     * Removes this {@link PopupCoordinator} from the event bus. This will
     * cause {@link PopupCoordinator} to stop listening for touch events.
     */
    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * Sets the screen position of the popups based on their position on the map and offset.
     */
    public void updateScreenPosition() {
        // Nothing else here repositions open popups, so this must run after the map moves.
        for (Popup popup : displayedPopups) {
            updatePopup(popup);
        }
    }
}
