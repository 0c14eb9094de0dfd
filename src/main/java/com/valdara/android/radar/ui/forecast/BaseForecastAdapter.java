/*
 * Base RecyclerView adapter for forecast lists that mix header, history and forecast rows, leaving
 * view creation and binding to subclasses. The constructor and setItems copy the list and pick out
 * the FORECAST items as DayForecast. They then compute a padded temperature range and the top wind
 * speed, which subclasses read through the getters to scale charts. getItemViewType maps each
 * item's type to an int, and onCreateViewHolder and onBindViewHolder dispatch on it to the
 * abstract hooks. History and forecast binds also receive the following item, null for the last
 * row, and exceptions they throw are logged instead of propagating.
 */
package com.valdara.android.radar.ui.forecast;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.data.expandedinfo.DayForecast;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;
import com.valdara.android.radar.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class BaseForecastAdapter extends RecyclerView.Adapter<BaseForecastViewHolder> {

    protected static final int TYPE_HEADER_ITEM = 1;

    protected static final int TYPE_FORECAST_ITEM = 2;

    protected static final int TYPE_HISTORY_ITEM = 3;

    private final static String TAG = BaseForecastAdapter.class.getSimpleName();

    /**
     * Protected, so subclasses may read it directly as well as through getContext.
     */
    protected Context context;

    private List<ForecastItem> items;

    /**
     * Chart bounds derived from the FORECAST items only; header and history rows never affect
     * them.
     */
    private Integer maxTemperature;

    private Integer minTemperature;

    private Integer maxWindSpeed;

    private final static int VALUES_TOP_OFFSET = 10;

    private final static int VALUES_BOTTOM_OFFSET = 3;


    BaseForecastAdapter(final Context context,
                        final List<ForecastItem> items) {
        this.context = context;
        Preconditions.checkNotNull(items, "items cannot be null");
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setItems is called.
        this.items = new ArrayList<>(items);

        // At least one FORECAST item is required: with none, Collections.max throws
        // NoSuchElementException. A FORECAST item that is not a DayForecast fails the cast with
        // ClassCastException.
        final List<DayForecast> daySummaries = getDayForecasts(items);

        // The padding widens the range. Example: day maxima 20 and 25 and minima 5 and 2 give
        // maxTemperature 25 + 10 = 35 and minTemperature 2 - 3 = -1.
        this.maxTemperature = Collections.max(daySummaries,
                (a, b) -> a.getMaxTemp().compareTo(b.getMaxTemp())).getMaxTemp() + VALUES_TOP_OFFSET;
        this.minTemperature = Collections.min(daySummaries,
                (a, b) -> a.getMinTemp().compareTo(b.getMinTemp())).getMinTemp() - VALUES_BOTTOM_OFFSET;

        // Wind speed gets no padding; it is the largest daily maximum as reported.
        this.maxWindSpeed = Collections.max(daySummaries,
                (a, b) -> a.getMaxWindSpeed()
                        .compareTo(b.getMaxWindSpeed())).getMaxWindSpeed();
    }

    /**
     * Recomputes all three bounds exactly as the constructor does, then forces a full rebind. An
     * empty forecast set therefore throws here too.
     */
    void setItems(List<ForecastItem> items) {
        this.items = new ArrayList<>(items);

        final List<DayForecast> dayForecasts = getDayForecasts(items);

        this.maxTemperature = Collections.max(dayForecasts,
                (a, b) -> a.getMaxTemp().compareTo(b.getMaxTemp())).getMaxTemp() + VALUES_TOP_OFFSET;
        this.minTemperature = Collections.min(dayForecasts,
                (a, b) -> a.getMinTemp().compareTo(b.getMinTemp())).getMinTemp() - VALUES_BOTTOM_OFFSET;

        this.maxWindSpeed = Collections.max(dayForecasts,
                (a, b) -> a.getMaxWindSpeed()
                        .compareTo(b.getMaxWindSpeed())).getMaxWindSpeed();

        this.notifyDataSetChanged();
    }

    private List<DayForecast> getDayForecasts(final List<ForecastItem> forecastItems) {
        final List<DayForecast> dayForecasts = new ArrayList<>();
        for (final ForecastItem item : forecastItems) {
            if (item.getType() == ForecastItem.Type.FORECAST) {
                dayForecasts.add((DayForecast) item);
            }
        }
        return dayForecasts;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than HEADER or HISTORY, including FORECAST, falls through to
        // TYPE_FORECAST_ITEM.
        final ForecastItem.Type type = items.get(position).getType();
        if (type == ForecastItem.Type.HEADER) return TYPE_HEADER_ITEM;
        if (type == ForecastItem.Type.HISTORY) return TYPE_HISTORY_ITEM;
        return TYPE_FORECAST_ITEM;
    }

    @Override
    public BaseForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_ITEM) {
            return createHeaderViewHolder(parent);
        } else if (viewType == TYPE_HISTORY_ITEM) {
            return createHistoryViewHolder(parent);
        } else {
            return createForecastViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(BaseForecastViewHolder holder, int position) {

        // Dispatches on the holder's type, which is the viewType it was created for, so creation
        // and binding always use the same branch.
        final int type = holder.getItemViewType();
        if (type == TYPE_HEADER_ITEM) {
            // Header binding runs without a try block, so its exceptions reach RecyclerView,
            // unlike the history and forecast paths.
            bindHeaderViewHolder(holder, items.get(position));
        } else if (type == TYPE_HISTORY_ITEM) {
            bindHistoryViewHolder(holder, position);
        } else if (type == TYPE_FORECAST_ITEM) {
            bindForecastViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract BaseForecastViewHolder createHeaderViewHolder(ViewGroup parent);

    protected abstract BaseForecastViewHolder createHistoryViewHolder(ViewGroup parent);

    protected abstract BaseForecastViewHolder createForecastViewHolder(ViewGroup parent);

    protected abstract void bindHeaderViewHolder(final BaseForecastViewHolder holder,
                                                 final ForecastItem item);
    protected abstract void bindHistoryViewHolder(final BaseForecastViewHolder holder,
                                                  final ForecastItem item,
                                                  final ForecastItem nextItem);

    protected abstract void bindForecastViewHolder(final BaseForecastViewHolder holder,
                                                   final ForecastItem item,
                                                   @Nullable final ForecastItem nextItem);

    protected Context getContext() {
        return context;
    }

    protected List<ForecastItem> getItems() {
        // The read-only view wraps the current list. After setItems swaps in a new list, a view
        // taken earlier still shows the old items.
        return Collections.unmodifiableList(items);
    }

    protected Integer getMaxTemperature(){
        return maxTemperature;
    }

    protected Integer getMinTemperature() {
        return minTemperature;
    }

    protected Integer getMaxWindSpeed() {
        return maxWindSpeed;
    }

    private void bindHistoryViewHolder(final BaseForecastViewHolder holder,
                                       final int position) {
        try {
            // The next item lets a row draw toward its neighbour. Example: with 5 items, position
            // 3 gets item 4 and position 4 gets null.
            final ForecastItem nextItem = (position < (items.size() - 1)) ? items.get(position + 1) : null;
            bindHistoryViewHolder(holder,
                    items.get(position), nextItem);
        } catch (Exception e) {
            // Any exception from the subclass hook is logged with TAG, and the row is left as the
            // hook left it.
            LogUtils.e(TAG, " bindForecastViewHolder:: Exception while adding the history item to daily chart", e);
        }
    }

    private void bindForecastViewHolder(final BaseForecastViewHolder holder,
                                        final int position) {
        try {
            final ForecastItem nextItem = (position < (items.size() - 1)) ? items.get(position + 1) : null;
            bindForecastViewHolder(holder,
                    items.get(position), nextItem);
        } catch (Exception e) {
            LogUtils.e(TAG, " bindForecastViewHolder:: Exception while adding the forecast item to daily chart", e);
        }
    }
}
