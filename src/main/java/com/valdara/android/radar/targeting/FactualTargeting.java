package com.valdara.android.radar.targeting;

import android.os.Bundle;
import android.text.TextUtils;

import com.valdara.android.radar.data.targeting.factual.Factual;
import com.valdara.android.radar.data.targeting.factual.Proximity;
import com.valdara.android.radar.data.targeting.factual.Set;
import com.valdara.android.radar.logging.LogUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * Factual targeting keys for an ad request: the proximity groups under "fprox" and the audience
 * set groups under "fset", each a comma-joined list. Like the other targetings, every key is
 * written, with "nl" when the value is missing or the data is older than two weeks.
 */
public class FactualTargeting {

    private static final String TAG = FactualTargeting.class.getSimpleName();

    private final Factual factual;

    private final Long lastUpdated;

    public FactualTargeting(Factual factual, Long lastUpdated) {
        this.factual = factual;
        this.lastUpdated = lastUpdated;
    }

    public void updateBundleValues(Bundle bundle) {
        String proximity = null;
        String set = null;
        if (lastUpdated != null && lastUpdated != 0 && !TargetingUtils.isExpired(lastUpdated, 20160) && factual != null) {
            proximity = joinGroups(factual.getProximity(), Proximity::getGroup);
            set = joinGroups(factual.getSet(), Set::getGroup);
        } else {
            LogUtils.d(TAG, " loadAd:: expired information.. skipping factual.");
        }
        bundle.putString("fprox", TextUtils.isEmpty(proximity) ? "nl" : proximity);
        bundle.putString("fset", TextUtils.isEmpty(set) ? "nl" : set);
    }

    private static <T> String joinGroups(List<T> items, Func1<T, String> group) {
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (T item : items) {
                append(joined, group.call(item));
            }
        }
        return joined.toString();
    }

    private static void append(StringBuilder joined, String group) {
        if (!TextUtils.isEmpty(group)) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(group);
        }
    }
}
