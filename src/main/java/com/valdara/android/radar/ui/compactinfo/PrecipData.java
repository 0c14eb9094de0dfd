package com.valdara.android.radar.ui.compactinfo;

import android.content.Context;

import com.twc.radar.R;
import com.valdara.android.radar.data.turbo.Day;
import com.valdara.android.radar.data.turbo.Night;
import com.valdara.android.radar.data.turbo.PrecipType;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Today's precipitation for the compact card, from the first entry of the daily forecast. Each
 * value comes from the day part, or from the night part once the day part has passed (its entries
 * are null then). Snow accumulates by the day's snow amount, anything else by the precip amount.
 */
class PrecipData {
    private final Day day;
    private final Night night;
    private final Double snowQpf;

    PrecipData(@Nullable Day day, @Nullable Night night, @Nullable Double snowQpf) {
        this.day = day;
        this.night = night;
        this.snowQpf = snowQpf;
    }

    public PrecipType getType() {
        return PrecipType.valueOfType(today(day == null ? null : day.getPrecipType(),
                night == null ? null : night.getPrecipType()));
    }

    public String getType(Context context) {
        switch (getType()) {
            case SNOW:
                return context.getString(R.string.legend_label_snow);
            case RAIN:
                return context.getString(R.string.legend_label_rain);
            default:
                return context.getString(R.string.precipitation);
        }
    }

    /**
     * Never null: a missing amount counts as no accumulation.
     */
    public Double getAccumulation() {
        Double amount = getType() == PrecipType.SNOW
                ? snowQpf
                : today(day == null ? null : day.getPrecipAmt(), night == null ? null : night.getPrecipAmt());
        return amount != null ? amount : 0.0;
    }

    @Nullable
    public Integer getPrecipChance() {
        return today(day == null ? null : day.getPrecipPct(), night == null ? null : night.getPrecipPct());
    }

    @Nullable
    private static <T> T today(@Nullable List<T> dayValues, @Nullable List<T> nightValues) {
        T value = dayValues != null && !dayValues.isEmpty() ? dayValues.get(0) : null;
        if (value == null && nightValues != null && !nightValues.isEmpty()) {
            value = nightValues.get(0);
        }
        return value;
    }
}
