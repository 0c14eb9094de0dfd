/*
 * Edits on saved location infos addressed by id: favorite flags, nicknames, removal and
 * reordering, plus clearing all of them.
 */
package com.valdara.android.radar.app.location;

public interface SavedLocationInfosEditor {

    void markLocationInfoFavorite(int locationInfoId, boolean favorite);

    void markLocationInfoFavorite(LocationInfo locationInfo, int locationInfoId, boolean favorite);

    void changeLocationInfoNickname(int locationInfoId, String nickname);

    void removeLocationInfo(int locationInfoId);

    void removeAllLocations();

    void changePosition(int locationInfoId, int locationInfoNewPosition);

}
