/*
 * A single chart column that inflates a layout holding one bar view. It sets the bar's background
 * by precipitation type and its height as a fraction of this layout. The same type drives the
 * matching icon and tint, so setBarType should run before getBarIcon or getIconTint. Rate and
 * units are plain values stored alongside and returned as set.
 */
package com.valdara.android.radar.ui.precip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdara.android.radar.R;
import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.utils.UiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Widget which can be used in chart
 */
public class PrecipChartBar extends PercentRelativeLayout {

    /**
     * The BarType values. 3 is not used, and any value not listed falls to the defaults in the
     * switches below.
     */
    public static final int BAR_SNOW = 0;
    public static final int BAR_RAIN = 1;
    public static final int BAR_MIXED = 2;
    public static final int BAR_NONE = 4;
    /**
     * Source-retained IntDef: lint checks that callers pass one of these constants, with no check
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BAR_RAIN, BAR_SNOW, BAR_MIXED, BAR_NONE})
    public @interface BarType {
    }

    /**
     * Until setBarType is called this stays 0, which equals BAR_SNOW, so the icon and tint read as
     * snow.
     */
    int type;
    @BindView(R.id.bar)
    View bar;

    private double rate;
    private PrecipUnits units;

    public PrecipChartBar(Context context) {
        this(context, null);
    }

    public PrecipChartBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrecipChartBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout to this view and returns it, so the bind
        // below fills the bar field from the inflated child.
        View view = inflate(getContext(), com.twc.radar.R.layout.precip_chart_bar_layout, this);
        ButterKnife.bind(view);
    }

    public void setBarType(@BarType int barType){
        this.type=barType;
        switch (barType){
            case BAR_RAIN:
                UiUtils.setBackground(bar, ContextCompat.getDrawable(getContext(), com.twc.radar.R.drawable.precip_bar_rain));
                break;
            case BAR_SNOW:
                UiUtils.setBackground(bar, ContextCompat.getDrawable(getContext(), com.twc.radar.R.drawable.precip_bar_snow));
                break;
            case BAR_MIXED:
                // The pattern bitmap is decoded again on every call with BAR_MIXED.
                Bitmap mixedPattern = BitmapFactory.decodeResource(getResources(),
                        com.twc.radar.R.drawable.precip_mixed_pattern);

                // A 0 dp radius makes the tiled background a plain rectangle.
                CurvedAndTiled precipMixedBarDrawable
                        = new CurvedAndTiled(mixedPattern, UiUtils.getPxFromDp(getContext(), 0));

                UiUtils.setBackground(bar, precipMixedBarDrawable);
                break;
            default:
                // Resource 0 removes any background, so BAR_NONE and any value not listed leave
                // the bar empty.
                bar.setBackgroundResource(0);
        }
    }

    public @DrawableRes int getBarIcon() {
        switch (type) {
            case BAR_RAIN:
                return com.twc.radar.R.drawable.ic_twc_rain_24dp;
            case BAR_SNOW:
                return com.twc.radar.R.drawable.ic_twc_snow_24dp;
            case BAR_MIXED:
                return com.twc.radar.R.drawable.ic_twc_wintry_mix;
            // BAR_NONE and any value not listed both map to the no-rain icon.
            case BAR_NONE:
            default:
                return com.twc.radar.R.drawable.ic_twc_no_rain_24dp;
        }
    }

    /**
     * Any precipitation type gets the needle content color; anything else uses the theme's grey
     * body text color.
     */
    public @ColorInt int getIconTint() {
        switch (type) {
            case BAR_RAIN:
            case BAR_SNOW:
            case BAR_MIXED:
                return ContextCompat.getColor(getContext(), com.twc.radar.R.color.needle_content_color);
            default:
                return UiUtils.getColorFromAttr(getContext(), com.twc.radar.R.attr.TextBodyGrey);
        }
    }

    /**
     * Set bar's height. Real bar height depends on value and its layout scale
     *
     * @param height float value from 0 to 1
     */
    public void setBarHeight(float height){
        // The cast requires the bar's LayoutParams to be PercentRelativeLayout params.
        // heightPercent is a fraction of this layout's height: 0.25 in a 200 px tall bar gives a
        // 50 px bar. requestLayout makes the change take effect.
        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = ((LayoutParams)bar.getLayoutParams()).getPercentLayoutInfo();
        percentLayoutInfo.heightPercent =height;
        bar.requestLayout();
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setUnits(PrecipUnits units) {
        this.units = units;
    }

    /**
     * Boxes the stored primitive, so this is never null and is 0.0 until setRate is called.
     */
    public Double getRate() {
        return rate;
    }

    /**
     * Null until setUnits is called.
     */
    public PrecipUnits getUnits() {
        return units;
    }

}
