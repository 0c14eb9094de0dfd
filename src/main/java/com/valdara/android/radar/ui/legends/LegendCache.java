package com.valdara.android.radar.ui.legends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cache for legend items.
 */
public class LegendCache {

    /**
     * Created eagerly when the class loads, so every caller shares this one cache.
     */
    private static final LegendCache INSTANCE = new LegendCache();

    private final List<BaseLegend> legendList = new ArrayList<>();


    private LegendCache() {
    }

    /**
     * get cache instance
     *
     * @return cache instance
     */
    public static LegendCache getInstance() {
        return INSTANCE;
    }

    /**
     * convert legend model to standard legend list
     *
     * @param legendModelList legend models to convert; ignored if the cache is already filled
     */
    public void init(List<LegendModel> legendModelList) {
        // Only a call made while the cache is empty fills it, and later calls are ignored. An
        // empty input list leaves the cache empty, so a later call can still fill it.
        if (legendList.isEmpty()) {
            for (LegendModel model : legendModelList) {
                switch (model.getType()) {
                    case 1:
                        legendList.add(new LegendType1(model));
                        break;
                    case 2:
                        legendList.add(new LegendType2(model));
                        break;
                    case 3:
                        legendList.add(new LegendType3(model));
                        break;
                    default:
                        // Only types 1 to 3 are known, each mapped to LegendType1 to LegendType3.
                        throw new IllegalStateException("Unknown type was passed to the LegendCache.");
                }
            }
        }
    }

    /**
     * get legend list as immutable
     *
     * @return immutable legend list
     */
    public List<BaseLegend> getLegendList() {
        // A read-only view of the cached list, not a copy.
        return Collections.unmodifiableList(legendList);
    }
}
