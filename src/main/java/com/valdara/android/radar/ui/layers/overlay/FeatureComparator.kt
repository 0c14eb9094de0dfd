/*
 * Orders alert features for display, with earlier positions being more prominent. Severity code
 * decides first, but only when the smaller code of the pair is above 2. Otherwise the phenomena
 * and significance pair is ranked by its position in a fixed list, then earlier issue time comes
 * first, then earlier expire time.
 */
package com.valdara.android.radar.ui.layers.overlay

import com.weather.pangea.model.feature.Feature
import com.valdara.android.radar.utils.TimeDateUtils
import java.util.Comparator

internal object FeatureComparator : Comparator<Feature> {
    private const val SEVERITY_CODE_KEY = "severityCode"
    private const val PHENOMENA_KEY = "phenomena"
    private const val SIGNIFICANCE_KEY = "significance"
    private const val ISSUE_TIME_LOCAL_KEY = "issueTimeLocal"
    private const val EXPIRE_TIME_LOCAL_KEY = "expireTimeLocal"
    /**
     * A feature without a severity code is treated as code 6.
     */
    private const val DEFAULT_SEVERITY_CODE = 6

    /**
     * A lower index means higher priority; the lookup key is phenomena, a space, then
     * significance, so "TO W" ranks 0.
     */
    private val orderedRank: List<String> = listOf(
        "TO W", "EW W", "HF W", "HU W", "TS W", "TY W", "BZ W", "IS W", "LE W", "SV W", "TSA W", "SR W", "TR W",
        "TI W", "HI W", "MA W", "EC A", "BZ A", "LE A", "TO A", "TS A", "CF W", "DS W", "EH W", "EC W", "HZ W",
        "UP W", "HW W", "LS W", "FW W", "WC W", "WS W", "FF W", "FA W", "FL W", "EH A", "FW A", "FZ A", "HW A",
        "HF A", "HU A", "SV A", "SR A", "TR A", "TY A", "WS A"
    )

    override fun compare(f1: Feature, f2: Feature): Int {
        //lower severeCode on top except the 1 => 2 range
        val severityCodeF1 = getSeverityCode(f1)
        val severityCodeF2 = getSeverityCode(f2)

        val result: Int
        when {

            // For example, codes 5 and 3 give 1, so the code-3 feature sorts first. Codes 4 and 1
            // match neither branch, because the smaller code is not above 2, so the pair falls
            // through to rank.
            severityCodeF1 > severityCodeF2 && severityCodeF2 > 2 -> result = 1
            severityCodeF2 > severityCodeF1 && severityCodeF1 > 2 -> result = -1

            else -> {
                // A feature compared with itself is equal; other pairs with codes 1 or 2 are ordered
                // by rank below.
                if (f1 === f2) {
                    return 0
                }
                val rankF1 = getRank(f1)
                val rankF2 = getRank(f2)

                when {
                    rankF1 > rankF2 -> result = 1
                    rankF2 > rankF1 -> result = -1
                    else -> { //the ranks are equal
                        val issueTimeF1 = getIssueTime(f1)
                        val issueTimeF2 = getIssueTime(f2)
                        when {
                            // The earlier issue time sorts first.
                            issueTimeF1 > issueTimeF2 ->
                                result = 1

                            issueTimeF2 > issueTimeF1 -> result = -1
                            else -> {
                                val expireTimeF1 = getExpireTime(f1)
                                val expireTimeF2 = getExpireTime(f2)

                                result = when {
                                    expireTimeF1 < expireTimeF2 -> -1
                                    expireTimeF1 == expireTimeF2 -> 0
                                    else -> 1
                                }
                            }
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * A non-numeric severity value makes this cast throw.
     */
    private fun getSeverityCode(feature: Feature): Int =
        if (feature.properties.containsKey(SEVERITY_CODE_KEY)) {
            (feature.properties[SEVERITY_CODE_KEY] as Number).toInt()
        } else {
            DEFAULT_SEVERITY_CODE
        }

    private fun getRank(feature: Feature): Int =
        if (feature.properties.containsKey(PHENOMENA_KEY) && feature.properties.containsKey(SIGNIFICANCE_KEY)) {
            val phenomena = feature.properties[PHENOMENA_KEY] as String
            val significance = feature.properties[SIGNIFICANCE_KEY] as String
            val rank = orderedRank.indexOf("$phenomena $significance")

            // Unlisted combinations and features missing either property share the last rank,
            // after every listed entry.
            if (-1 != rank) rank else orderedRank.size
        } else {
            orderedRank.size
        }

    private fun getIssueTime(feature: Feature): Long =
        if (feature.properties.containsKey(ISSUE_TIME_LOCAL_KEY)) {
            // The local time string is turned into a Long by TimeDateUtils.formatT3c_Time and
            // compared numerically.
            TimeDateUtils.formatT3c_Time(feature.properties[ISSUE_TIME_LOCAL_KEY] as String)
        } else {
            // A missing time counts as 0, so that feature sorts ahead of any feature whose time is
            // greater than 0.
            0
        }

    private fun getExpireTime(feature: Feature): Long =
        if (feature.properties.containsKey(EXPIRE_TIME_LOCAL_KEY)) {
            TimeDateUtils.formatT3c_Time(feature.properties[EXPIRE_TIME_LOCAL_KEY] as String)
        } else {
            0
        }
}
