/*
 * Supplies three storm track objects: the presenter, a list of detail entries built from four
 * parallel string arrays in resources, and a processor made from that list and a no-data
 * placeholder string. Each method carries the storm track scope, so a component holds one of each.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.content.Context;
import android.content.res.Resources;

import com.twc.radar.R;
import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;
import com.valdara.android.radar.ui.map.data.feature.StormTrackProcessor;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * Module for providing storm track ui specific dependencies.
 */
@Module
public class StormTrackModule {

    @Provides
    @StormTrackInfoScope
    public StormTrackPresenter provideStormTrackPresenter(){
        return new StormTrackPresenter();
    }

    @Provides
    @StormTrackInfoScope
    public List<StormTrackDetail> provideStormTrackDetails(final Context context) {
        Resources res = context.getResources();

        // The four arrays are read by the same index, so their entries must line up by position.
        String[] keys = res.getStringArray(R.array.storm_track_info_list_keys);
        String[] titles = res.getStringArray(R.array.storm_track_info_list_titles);
        String[] descriptions = res.getStringArray(R.array.storm_track_info_list_descriptions);
        String[] units = res.getStringArray(R.array.storm_track_info_list_units);

        List<StormTrackDetail> details = new ArrayList<>();
        // The number of keys sets the list size. If any other array is shorter, this throws
        // ArrayIndexOutOfBoundsException, and extra entries in the other arrays are ignored. For
        // example, four keys give four details.
        for (int i = 0; i < keys.length; i++) {
            StormTrackDetail detail = new StormTrackDetail(keys[i], titles[i], descriptions[i], units[i]);
            details.add(detail);
        }

        return details;
    }

    @Provides
    @StormTrackInfoScope
    public StormTrackProcessor provideStormTrackProcessor(List<StormTrackDetail> details, Context context) {
        // The processor receives the same list as the detail provider, along with the
        // no_data_double_dash text.
        return new StormTrackProcessor(details, context.getString(R.string.no_data_double_dash));
    }


}
