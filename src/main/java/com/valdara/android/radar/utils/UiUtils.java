package com.valdara.android.radar.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.base.Preconditions;
import com.twc.radar.R;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UiUtils {

    public static final String TAG = "UiUtils";

    private UiUtils() {
    }

    /**
     * Fill {@link TextView} according to {@link String} input param, which isn't null or empty.
     * <p/>
     * This method sets the text to <code>defaultText</code> if <code>text</code> is null or empty.
     *
     * @param targetTextView a target {@link TextView}
     * @param text           a {@link String} that will be used if not null or not empty.
     * @param defaultText    default text that will be used if <code>text</code> is null or empty.
     */
    public static void fillTextViewWithString(@Nonnull TextView targetTextView, @Nullable String text, @Nonnull String defaultText) {
        // TextUtils.isEmpty is true for both null and "", so either shows the default.
        String textToFillView = TextUtils.isEmpty(text) ? defaultText : text;
        targetTextView.setText(textToFillView);
    }

    /**
     * Fill {@link TextView} according to {@link String} input param, which isn't null or empty.
     * <p/>
     * This method sets targetTextView text props to 'no_data_double_dash' if <code>text</code> is null or empty.
     *
     * @param targetTextView a target {@link TextView}
     * @param text           a {@link String} that will be used to fill the <code>targetTextView</code> is not null or empty.
     *                       Otherwise 'no_data_double_dash' string will be used for filling it.
     */
    public static void fillTextViewWithString(@Nonnull TextView targetTextView, @Nullable String text) {
        if (TextUtils.isEmpty(text))
            fillTextViewWithEmptyData(targetTextView);
        else
            targetTextView.setText(text);
    }

    /**
     * Fill {@link TextView} according to a format string and its arguments.
     * <p/>
     * This method sets targetTextView text props to 'no_data_double_dash' if any of <code>args</code> is null.
     * Otherwise, it will be formatted with {@link String#format(Locale, String, Object...)}
     *
     * @param targetTextView a target {@link TextView}
     * @param format         a format {@link String} used to fill the <code>targetTextView</code>.
     * @param args           list of arguments referenced by the format specifiers in the format string
     * @see java.util.Formatter
     */
    public static void fillTextViewWithFormattedString(
            @Nonnull TextView targetTextView, @Nonnull String format, Object... args) {
        // One null argument shows the placeholder instead of the word "null". With no arguments,
        // the format string is used as is.
        for (Object arg : args)
            if (arg == null) {
                fillTextViewWithEmptyData(targetTextView);
                return;
            }

        // The default locale controls separators, so "%.1f" of 2.5 gives "2,5" on a German device.
        targetTextView.setText(String.format(Locale.getDefault(), format, args));
    }

    /**
     * Fill {@link TextView} according to a format string and its arguments.
     * <p/>
     * This method sets targetTextView text props to <code>errorText</code> if any of <code>args</code> is null.
     * Otherwise, it will be formatted with {@link String#format(Locale, String, Object...)}
     *
     * @param targetTextView a target {@link TextView}
     * @param errorText      a {@link String} that will be used to fill the <code>targetTextView</code> if any argument is null.
     * @param format         a format {@link String} used to fill the <code>targetTextView</code>.
     * @param args           list of arguments referenced by the format specifiers in the format string
     * @see java.util.Formatter
     */
    public static void fillTextViewWithFormattedString(
            @Nonnull TextView targetTextView, @Nonnull String errorText,
            @Nonnull String format, Object... args) {
        for (Object arg : args)
            if (arg == null) {
                targetTextView.setText(errorText);
                return;
            }

        targetTextView.setText(String.format(Locale.getDefault(), format, args));
    }

    /**
     * Fill {@link TextView} according to {@link Number} input param, which is not null.
     * <p/>
     * This method sets the text to <code>defaultNullText</code> if <code>num</code> is null.
     *
     * @param targetTextView  a target {@link TextView}
     * @param num             a {@link Number} that will be used if not null.
     * @param defaultNullText default text that will be used if <code>num</code> is null.
     */
    public static void fillTextViewWithNumber(@Nonnull TextView targetTextView, @Nullable Number num,
                                              @Nonnull String defaultNullText) {
        // String.valueOf uses the number's toString, so a Double 2.0 shows "2.0" without locale
        // formatting.
        String textToFillView = num != null ? String.valueOf(num) : defaultNullText;
        targetTextView.setText(textToFillView);
    }

    /**
     * Fill {@link TextView} according to {@link Number} input param, which is not null.
     * <p/>
     * This method sets targetTextView text props to 'no_data_double_dash' if <code>num</code> is null.
     *
     * @param targetTextView a target {@link TextView}
     * @param num            a {@link Number} that will be used if not null.
     *                       Otherwise 'no_data_double_dash' string will be used for filling it.
     */
    public static void fillTextViewWithNumber(@Nonnull TextView targetTextView, @Nullable Number num) {
        if (num == null)
            fillTextViewWithEmptyData(targetTextView);
        else
            targetTextView.setText(String.valueOf(num));
    }

    /**
     * Fill {@link TextView} with 'no_data_double_dash' text.
     *
     * @param targetTextView a target {@link TextView}
     */
    public static void fillTextViewWithEmptyData(TextView targetTextView) {
        targetTextView.setText(R.string.no_data_double_dash);
    }

    public static void fillTextViewWithEmptyLocationName(TextView targetTextView) {
        // An empty location name shows the selected_location string, not the double-dash
        // placeholder used for other empty fields.
        targetTextView.setText(R.string.selected_location);
    }

    /**
     * Helper method for making views visible in batches.
     *
     * @param views list of views to make visible
     */
    public static void makeViewsVisible(@Nonnull View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Helper method for making views gone in batches.
     *
     * @param views list of views to make gone
     */
    public static void makeViewsGone(@Nonnull View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void applyTintCompoundDrawable(Context context, TextView textView, int drawableResource, int colorId) {
        Drawable icon = ContextCompat.getDrawable(context, drawableResource);
        // Wrapping makes tinting work on older platform versions. Mutating keeps the tint off
        // other users of the same drawable resource.
        icon = DrawableCompat.wrap(icon);

        // SRC_ATOP keeps the icon's alpha and replaces only its color.
        DrawableCompat.setTintMode(icon.mutate(), PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(icon.mutate(), ContextCompat.getColor(context, colorId));
        // The icon is placed at the left, using its intrinsic size as its bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }


    public static Toast showToastCenter(Context context, String message, int duration) {
        final Toast toast = Toast.makeText(context, message, duration);
        // The toast is centered with no offset and returned, so the caller can cancel it early.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * Get color set depending on the theme set to the context
     *
     * @param context    context to read the attribute from
     * @param colorTheme color attribute id
     */
    public static int getThemeColor(Context context, int colorTheme) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                new TypedValue().data, new int[] { colorTheme });
        // 0, which is transparent, is returned if the attribute has no color. The array is
        // recycled only after the value is read.
        int primaryColorCode = styledAttributes.getColor(0, 0);
        styledAttributes.recycle();
        return primaryColorCode;
    }

    /**
     * Gets drawable set in style
     *
     * @param context       context to read the attribute from
     * @param drawableTheme drawable attribute id
     */
    public static Drawable getDrawableFromAttr(Context context, int drawableTheme) {
        int attrs[] = new int[] {drawableTheme};
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        // The value is resolved against the context's theme. An unset attribute gives null.
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    public static int getColorFromAttr(Context context, int resourceId) {
        int attrs[] = new int[] {resourceId};
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        // An unset attribute gives 0, which is transparent.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * Sets background for a given view (as of target sdk)
     *
     * @param view {@link View} as target comp
     * @param drawable to be set as a background
     */
    public static void setBackground(View view, Drawable drawable) {
        // A null view fails here with NullPointerException before any background is applied.
        Preconditions.checkNotNull(view);
        // Prior to Jelly Bean, ``setBackground`` is given a different name.
        if (Build.VERSION.SDK_INT < 16)
            view.setBackgroundDrawable(drawable);
        else
            view.setBackground(drawable);
    }

    public static int getPxFromDp(Context context, int dp) {
        // The cast truncates. At density 1.5, 5 dp gives 7.5, which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  context.getResources().getDisplayMetrics());
    }

    public static int getAlignmentStart() {
        return 18;
    }

    public static int getAlignmentEnd() {
        return 19;
    }

    public static StateListDrawable getPaginatorViewPagerState(Context context) {
        return getCheckedStateFromDrawables(context,
                R.drawable.pagination_current, R.drawable.pagination_current, R.drawable.pagination);
    }

    private static StateListDrawable getCheckedStateFromDrawables(Context context,
                                                           int checkedDrawableId,
                                                           int focusedDrawableId,
                                                           int uncheckedDrawableId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first matching entry, so checked wins over focused. The
        // empty state set must be added last as the fallback.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListDrawable.addState(new int[] {android.R.attr.state_checked},
                    context.getResources().getDrawable(checkedDrawableId, context.getTheme()));
            stateListDrawable.addState(new int[] {android.R.attr.state_focused},
                    context.getResources().getDrawable(focusedDrawableId, context.getTheme()));
            stateListDrawable.addState(new int[] {},
                    context.getResources().getDrawable(uncheckedDrawableId, context.getTheme()));
        } else {
            stateListDrawable.addState(new int[] {android.R.attr.state_checked},
                    context.getResources().getDrawable(checkedDrawableId));
            stateListDrawable.addState(new int[] {android.R.attr.state_focused},
                    context.getResources().getDrawable(focusedDrawableId));
            stateListDrawable.addState(new int[] {},
                    context.getResources().getDrawable(uncheckedDrawableId));
        }

        return stateListDrawable;
    }

    public static String getFormattedString(String value) {
        // Null or empty values become the "--" placeholder.
        return  TextUtils.isEmpty(value) ? "--" : value;
    }

    public static int getWwAlertColorFromSeverityCode(Context context, int severityCode) {
        int[] colors = context.getResources().getIntArray(R.array.severity_colors);
        // Index 0 is the fallback for zero, negative or too-large codes. With 5 colors, code 5
        // gives colors[0]. The array must not be empty.
        if(severityCode > 0 && colors.length > severityCode)
            return colors[severityCode]; //index is the same as code
        else
            return colors[0];
    }
}
