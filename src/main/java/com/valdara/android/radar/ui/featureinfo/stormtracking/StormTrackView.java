/*
 * Surface that StormTrackPresenter drives: updateUI checks isViewCreated first, then calls the
 * list, movement text, storm type and direction setters, and updateStormTypeUi receives drawable,
 * string and color resource ids.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import com.valdara.android.radar.ui.featureinfo.CenteredLocationTitle;
import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;

import java.util.List;

public interface StormTrackView extends CenteredLocationTitle {

    void updateList(List<StormTrackDetail> details);

    void updateMovementInfo(String movementInfo);

    void updateStormTypeUi(int drawable, int title, int color);

    boolean isViewCreated();

    void setDirection(float direction);

}
