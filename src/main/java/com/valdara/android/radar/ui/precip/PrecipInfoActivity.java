/*
 * Shows a precipitation detail screen with a location name, short and long condition text, rain
 * and snow totals, and a chart of 24 bound bars with a draggable needle. The injected presenter
 * drives the screen through the PrecipInfoView callbacks: it fills bars with addAndUpdateBar, sets
 * the highest usable bar index with setMaxBarIndex, and places the needle with
 * setToFirstEventPosition. Touches on the chart container turn the finger's x into a bar index by
 * binary search over bar spans that are cached on first use. Each touch moves the needle and
 * reports a newly reached bar to the presenter. A mostly vertical drag past an enlarged touch slop
 * hands the gesture back to the scroll view.
 */
package com.valdara.android.radar.ui.precip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MotionEventCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.settings.PrecipUnits;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BaseDialogStyleActivity;
import com.valdara.android.radar.utils.UiUtils;
import com.valdara.android.radar.view.CustomScrollView;
import com.valdara.android.radar.view.VerticalTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class PrecipInfoActivity extends BaseDialogStyleActivity<PrecipInfoComponentInjector>
        implements PrecipInfoView {

    /**
     * Needle rate text always has two decimals in the default locale, so a rate of 1.5 is shown as
     * 1.50.
     */
    private static final String PRECIP_NEEDLE_VALUE_FORMATTER = "%.2f";

    @Inject PrecipInfoPresenter presenter;

    @BindView(R.id.precip_parent_container) CoordinatorLayout parentView;
    @BindView(R.id.precip_container) View precipContainer;
    @BindView(R.id.precip_error) TextView error;
    @BindView(R.id.short_phrase) TextView shortPhrase;
    @BindView(R.id.long_phrase) TextView longPhrase;
    @BindView(R.id.rain_accum_value) TextView rainAccum;
    @BindView(R.id.snow_accum_value) TextView snowAccum;
    @BindView(R.id.rain_accum_icon) ImageView rainAccumIcon;
    @BindView(R.id.chart_container) RelativeLayout chartContainer;
    @BindView(R.id.precip_needle_content) RelativeLayout precipNeedleContent;
    @BindView(R.id.precip_needle_icon) ImageView precipNeedleIcon;
    @BindView(R.id.precip_rate) TextView precipNeedleRate;
    @BindView(R.id.precip_units) TextView precipNeedleUnits;
    @BindView(R.id.precip_needle) ImageView precipNeedle;
    @BindView(R.id.precip_scroll_view) CustomScrollView scrollView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.intensity_label) VerticalTextView intensityLabel;
    @BindView(R.id.sub_title) TextView locationName;
    /**
     * Bound in bar1 to bar24 order, so a list index is the same bar index that the presenter
     * callbacks and the touch lookup use.
     */
    @BindViews({R.id.bar1, R.id.bar2, R.id.bar3, R.id.bar4, R.id.bar5, R.id.bar6,
            R.id.bar7, R.id.bar8, R.id.bar9, R.id.bar10, R.id.bar11, R.id.bar12,
            R.id.bar13, R.id.bar14, R.id.bar15, R.id.bar16, R.id.bar17, R.id.bar18,
            R.id.bar19, R.id.bar20, R.id.bar21, R.id.bar22, R.id.bar23, R.id.bar24})
    List<PrecipChartBar> barsList;

    /**
     * One bar's horizontal span, from start to end, in the same coordinates as the bar's getX().
     * It serves both as a list entry and as the search key in getBarPos.
     */
    private class Pos{
        float start;
        float end;
        int position;
    }

    /**
     * Point of the last ACTION_DOWN; drag distances on ACTION_MOVE are measured from here, not
     * from the previous move.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Bar index last reported to the presenter; -1 means none yet in this gesture, so the first
     * bar touched is always reported.
     */
    private int prevPos = -1;
    /**
     * Stays 0 until setMaxBarIndex runs, so before then addAndUpdateBar rejects every index except
     * 0 and touches only resolve to bar 0.
     */
    private int maxBarIndex;
    /**
     * Set once in setupPrecipChart; a vertical drag must exceed this many pixels before the page
     * may scroll.
     */
    private int touchSlop;
    /**
     * Filled lazily on the first lookup and reused after that, so it keeps the bar positions laid
     * out at that moment.
     */
    private final ArrayList<Pos> barWidthCoordinates = new ArrayList<>();

    private final View.OnTouchListener chartOnTouch = (view, event) ->
    {
        // Masking strips the pointer-index bits, so the cases below match whichever finger the
        // event comes from.
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = event.getY();
                mLastX = event.getX();
                // The needle jumps to the finger as soon as it goes down.
                setPrecipNeedlePosition(event);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                final float xDiff = Math.abs(x - mLastX);
                final float yDiff = Math.abs(y - mLastY);
                // A drag that is mostly vertical and longer than the slop scrolls the page. For
                // example, dx 5 and dy 20 with a slop of 12 lets the scroll view scroll, while dx
                // 20 and dy 5 keeps the chart in control.
                if(yDiff > xDiff && Math.abs(yDiff) > touchSlop){
                    scrollView.setEnableScrolling(true);
                }
                else {
                    // Turning scrolling off stops the scroll view from taking over a horizontal
                    // drag while the needle follows the finger.
                    scrollView.setEnableScrolling(false);
                    setPrecipNeedlePosition(event);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // snapToCenter reads prevPos, so prevPos is reset to -1 only after the snap.
                snapToCenter(event.getX());
                scrollView.setEnableScrolling(true);
                prevPos = -1;
                break;
            default: break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return (action == MotionEvent.ACTION_DOWN)
                || (action == MotionEvent.ACTION_MOVE)
                || (action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_CANCEL)
                || (action == MotionEvent.ACTION_OUTSIDE);
    };

    /**
     * Collections.binarySearch calls this as compare(barSpan, key), and only key.start, the touch
     * x, is set. A bar that starts right of x sorts after the key, a bar that ends left of x sorts
     * before it, and a span containing x matches. With x = 25, the bar 20–40 gives 0, the bar
     * 40–60 gives 1, and the bar 0–20 gives -1.
     */
    private final Comparator<Pos> binarySearchComparator = (x, y) -> {
        if (y.start >= x.start && y.start <= x.start)
            return 0;
        else if (x.start > y.start)
            return 1;
        else if (x.end < y.start)
            return -1;
        else
            return 0;
    };

    /**
     * Puts the pivot coordinates into the intent as float extras under these two literal keys.
     */
    public static Intent getIntent(Activity activity, float pivotX, float pivotY){
        Intent intent = new Intent(activity, PrecipInfoActivity.class);
        intent.putExtra("BaseDialogStyleActivity.EXTRA_PIVOT_Y", pivotY);
        intent.putExtra("BaseDialogStyleActivity.EXTRA_PIVOT_X", pivotX);
        return intent;
    }

    /**
     * The toolbar back button goes through the activity's normal back handling.
     */
    @OnClick(R.id.back)
    public void onToolbarBackPressed() {
        onBackPressed();
    }

    @Nonnull
    @Override
    protected PrecipInfoComponentInjector createComponentsInjector() {
        // Builds the screen component on top of the app-wide injector, with a new PrecipInfoModule
        // on each call.
        return DaggerPrecipInfoComponentInjector
                .builder()
                .appComponentsInjector(ComponentsInjectors.injector(AppComponentsInjector.class))
                .precipInfoModule(new PrecipInfoModule())
                .build();
    }

    @Override
    protected void onInjectComponents(@Nonnull PrecipInfoComponentInjector componentsInjector) {
        // Sets the @Inject presenter field, which getPresenter returns.
        componentsInjector.inject(this);
    }

    @Override
    protected PrecipInfoPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.precip_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupPrecipChart reads the bound intensityLabel and chartContainer, so it runs after
        // super.onCreate and relies on those views being set by then.
        super.onCreate(savedInstanceState);
        setupPrecipChart();
    }

    private void setupPrecipChart(){
        intensityLabel.rotate180();
        ViewConfiguration vc = ViewConfiguration.get(chartContainer.getContext());
        // The platform slop is raised by half and truncated, so 8 px becomes 12. Small vertical
        // wobble during a horizontal drag then does not start page scrolling.
        touchSlop = (int) (vc.getScaledTouchSlop() * 1.5f);
        chartContainer.setOnTouchListener(chartOnTouch);
    }

    @Override
    public void showLocationName(String name) {
        locationName.setText(name);
    }

    @Override
    public void showNoLocationName() {
        UiUtils.fillTextViewWithEmptyLocationName(locationName);
    }

    @Override
    protected View getParentView() {
        return parentView;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoConnection() {
        // Hides the whole content block so only the message is left on screen.
        precipContainer.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        error.setText(getString(R.string.no_internet_connection_message));
    }

    @Override
    public void onError() {
        precipContainer.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        error.setText(getString(R.string.precip_no_data_error));
    }

    @Override
    public void showShortCondition(String condition) {
        shortPhrase.setText(condition);
    }

    @Override
    public void showLongCondition(String condition) {
        longPhrase.setText(condition);
    }

    @Override
    public void showRainSnowAccum(Double rain,
                                  Double snow,
                                  PrecipUnits units) {
        String rainAccumText;
        String snowAccumText;
        // A null amount shows as "-". Otherwise units must be non-null, because its sign label is
        // read.
        if(rain != null) rainAccumText =  String.format(Locale.getDefault(),
                getResources().getString(R.string.rain_accumulation_format_string),
                rain, units.getSignLabel());
        else rainAccumText = "-";

        // Snow uses the inch label only when units is IN, and the centimetre label for any other
        // value.
        if(snow != null)
            snowAccumText = String.format(Locale.getDefault(),
                    getResources().getString(R.string.snow_accumulation_format_string),
                    snow, units == PrecipUnits.IN ? units.getSignLabel() : PrecipUnits.CM.getSignLabel());
        else snowAccumText = "-";

        rainAccum.setText(rainAccumText);
        snowAccum.setText(snowAccumText);
    }

    @Override
    public void addAndUpdateBar(int barIndex, int precipType, float barHeight, Double barRate, String barLabel, PrecipUnits barUnits) {
        // Accepts indexes from 0 to maxBarIndex inclusive; any other index is only logged.
        if(barIndex >= 0 && barIndex <= maxBarIndex) {
            PrecipChartBar bar = barsList.get(barIndex);
            bar.setBarType(precipType);
            bar.setBarHeight(barHeight);
            bar.setRate(barRate);
            bar.setUnits(barUnits);
            // Labels are added only for bars after index 1 that have non-empty text. Each such
            // call inflates and adds a new label view and none are removed here, so repeating a
            // call with a label adds another view.
            if(!TextUtils.isEmpty(barLabel) && barIndex > 1){
                TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.precip_chart_label, chartContainer, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The label sits below the bar and is aligned to the bar's end edge.
                layoutParams.addRule(RelativeLayout.BELOW, bar.getId());
                layoutParams.addRule(UiUtils.getAlignmentEnd(), bar.getId());
                int precipLabelTopMargin = getResources().getDimensionPixelSize(R.dimen.precip_label_top_margin);
                label.setPadding(0, precipLabelTopMargin, 0, 0);
                label.setLayoutParams(layoutParams);
                label.setText(barLabel);
                chartContainer.addView(label);
            }
        }
        else LogUtils.e(tag, "addAndUpdateBar :: invalid position = " + barIndex);
    }

    @Override
    public void setMaxBarIndex(int index){
        LogUtils.d(tag, "setMaxBarIndex :: maxBarIndex = " + index);
        // Bounds the indexes that addAndUpdateBar and setPrecipNeedlePosition accept.
        maxBarIndex = index;
    }

    @Override
    public void showNeedleContent(int index) {
        // index must be a valid barsList index. The bar's tint colours the icon, the rate and the
        // units so all three match.
        int color = barsList.get(index).getIconTint();
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(),
                barsList.get(index).getBarIcon(),
                null);
        // If the vector cannot be created, the previous icon stays.
        if (vectorDrawableCompat != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(vectorDrawableCompat);
            DrawableCompat.setTint(wrappedDrawable, color);
            precipNeedleIcon.setImageDrawable(wrappedDrawable);
        }
        precipNeedleRate.setText(String.format(Locale.getDefault(), PRECIP_NEEDLE_VALUE_FORMATTER, barsList.get(index).getRate()));
        precipNeedleRate.setTextColor(color);
        // Reads the units that addAndUpdateBar stored on this bar, so the bar must have been
        // filled first.
        precipNeedleUnits.setText(String.format(getString(R.string.units_format_string), barsList.get(index).getUnits().getStringLabel()));
        precipNeedleUnits.setTextColor(color);
    }

    @Override
    public void setToFirstEventPosition(int firstPos, String shortCondition) {
        PrecipChartBar bar = barsList.get(firstPos);
        float startCoordinate = bar.getX() + chartContainer.getX();
        // The needle is centred on the bar. For example, bar x 40, container x 16, bar width 20
        // and needle width 8 give 40 + 16 + 10 − 4 = 62. The bar width is halved in integer
        // arithmetic, so an odd width rounds down.
        float needleX = startCoordinate + bar.getWidth() / 2 - precipNeedle.getWidth() / 2f;
        precipNeedle.setX(needleX);
        // The needle and its content box share the same x, so they move together.
        precipNeedleContent.setX(needleX);
        showNeedleContent(firstPos);
        showShortCondition(shortCondition);
    }

    private void setPrecipNeedlePosition(MotionEvent event) {
        int newPos = getBarPos(event.getX());
        if(newPos >= 0 && newPos <= maxBarIndex) {
            // While dragging, the needle follows the raw finger x; it is centred on a bar only on
            // release.
            precipNeedle.setX(event.getX());
            precipNeedleContent.setX(event.getX());
            // The presenter hears about a bar only once per change, not on every move event within
            // the same bar.
            if (prevPos != newPos) {
                presenter.onPrecipNeedleTouch(newPos);
                prevPos = newPos;
            }
        }
    }

    private void snapToCenter(float newXCoordinate) {
        // Acts only when the release point is over a bar. The needle is then centred on prevPos,
        // the last bar reported, not on the bar under the release point.
        int currentPos = getBarPos(newXCoordinate);
        if(currentPos >= 0) {
            if (prevPos >= 0) {
                float startCoordinate = barsList.get(prevPos).getX();
                // The expression reduces to start + width / 2, so a bar at 100 with width 20
                // centres the needle at 110.
                float startCenterCoordinate = startCoordinate + (barsList.get(prevPos).getX()
                        + barsList.get(prevPos).getWidth() - startCoordinate) / 2f;
                precipNeedle.setX(startCenterCoordinate);
                precipNeedleContent.setX(startCenterCoordinate);
            }
        }
    }

    private int getBarPos(float x){
        // The spans are built in list order. binarySearch needs them ascending by start, which
        // holds when bar1 to bar24 are laid out left to right.
        if(barWidthCoordinates.isEmpty()){
            for (int i = 0; i < barsList.size(); i++){
                Pos pos = new Pos();
                pos.start = barsList.get(i).getX();
                pos.end = barsList.get(i).getX() + barsList.get(i).getWidth();
                pos.position = i;
                barWidthCoordinates.add(pos);
            }
        }
        // Only start is filled in, because the comparator reads nothing else from the key.
        Pos currentPos = new Pos();
        currentPos.start = x;
        // Returns the index of the bar whose span contains x. Otherwise it returns −(insertion
        // point) − 1, so a touch left of the first bar gives -1. Callers treat any negative value
        // as no bar.
        return Collections.binarySearch(barWidthCoordinates, currentPos, binarySearchComparator);
    }
}
