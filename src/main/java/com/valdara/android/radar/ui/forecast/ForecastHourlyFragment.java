/*
 * Shows forecast items in a horizontal RecyclerView and scrolls it to the item the presenter
 * picks. onViewCreated hands the starting index from the arguments to ForecastHourlyPresenter,
 * which then calls showGraph and scrollGraphToItem as data arrives. A scroll requested before the
 * first layout is kept in waitsForRectScrollTask. A one-shot global-layout listener replays it
 * once the list's visible rectangle has been measured, and a newer request replaces an older
 * waiting one. Injection reuses the ForecastViewComponentsInjector that the parent
 * ForecastFragment placed in the activity's holder.
 */
package com.valdara.android.radar.ui.forecast;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.twc.radar.R;
import com.valdara.android.radar.data.expandedinfo.ForecastItem;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.ui.BasePresentedFragment;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class ForecastHourlyFragment extends BasePresentedFragment<ForecastViewComponentsInjector>
        implements ForecastHourlyView {
    private static final int DEFAULT_START_POSITION = 0;
    private static final String KEY_FIRST_ITEM_INDEX = "ForecastHourlyFragment.FIRST_ITEM_INDEX";

    @Inject
    ForecastHourlyPresenter presenter;

    @BindView(R.id.hour_chart_view)
    RecyclerView forecastRecyclerView;

    /**
     * Holds only the latest scroll requested before layout; null when nothing is waiting.
     */
    private ScrollTask waitsForRectScrollTask;

    /**
     * Null until the first global layout; once set, it signals that scrolls can run immediately.
     */
    private Rect recyclerViewRect;

    /**
     * The index is the day chosen in the daily view; it is stored in the arguments, so it survives
     * recreation of the fragment.
     */
    public static ForecastHourlyFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(KEY_FIRST_ITEM_INDEX, index);
        ForecastHourlyFragment fragment = new ForecastHourlyFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Kept in a field so every new adapter gets the same listener, which forwards arrow clicks to
     * the presenter.
     */
    private final HourForecastAdapter.OnTwcArrowClickListener onTwcArrowClickListener =
            () -> getPresenter().onTwcClick();


    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager llm =
                new LinearLayoutManager(getActivity().getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL, false);
        forecastRecyclerView.setLayoutManager(llm);
        // setHasFixedSize lets changes to the items skip a full relayout of the RecyclerView
        // itself.
        forecastRecyclerView.setHasFixedSize(true);
        // The first layout pass records the rectangle and releases any queued scroll.
        forecastRecyclerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);

        Bundle args = getArguments();
        // Missing arguments or a missing key fall back to 0; the presenter adds 1 to skip the
        // header row.
        int firstItemPosition = args != null ? args.getInt(KEY_FIRST_ITEM_INDEX,
                DEFAULT_START_POSITION) : DEFAULT_START_POSITION;

        getPresenter().onStartItemSelected(firstItemPosition);
    }

    @Override
    protected ForecastHourlyPresenter getPresenter() {
        return presenter;
    }

    @Nonnull
    @Override
    protected ForecastViewComponentsInjector createComponentsInjector() {
        // Looks up the injector without creating one, so it depends on the parent ForecastFragment
        // having added it to the holder already.
        return ((BasePresentedActivity) getActivity()).getInjectorsHolder()
                .injector(ForecastViewComponentsInjector.class);
    }

    @Override
    protected void onInjectComponents(ForecastViewComponentsInjector injector) {
        injector.inject(this);
    }

    @Override
    public void showGraph(List<ForecastItem> forecasts) {
        LogUtils.d(tag, "showGraph :: forecasts = " + forecasts);
        // Any existing adapter is detached before a new one is built over the given list, so each
        // data update replaces the whole list.
        if (forecastRecyclerView.getAdapter() != null) {
            forecastRecyclerView.setAdapter(null);
        }

        HourForecastAdapter adapter = new HourForecastAdapter(getActivity(), forecasts,
                onTwcArrowClickListener);
        forecastRecyclerView.setAdapter(adapter);
    }

    @Override
    public void scrollGraphToItem(int position, ForecastItem currentItem) {
        // Runs at once when the rectangle is known; otherwise it replaces any waiting task.
        ScrollTask scrollTask = new ScrollTask(position, currentItem);

        if (recyclerViewRect != null) {
            scrollTask.run();
        } else {
            waitsForRectScrollTask = scrollTask;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hourly_forecast;
    }

    /**
     * Captures a target position and item so a scroll can be put off until layout.
     */
    private class ScrollTask implements Runnable {
        private int dayIndex;
        private ForecastItem item;

        ScrollTask(int dayIndex, ForecastItem item) {
            this.dayIndex = dayIndex;
            this.item = item;
        }

        @Override
        public void run() {
            int offset = 0;

            // Only position 1, the first day after the header, asks for an extra offset; every
            // other position aligns its item with the start edge.
            if (dayIndex == 1) {
                offset = defineScrollToCurrentTempOffset(item);
            }

            LinearLayoutManager llm =
                    ((LinearLayoutManager) forecastRecyclerView.getLayoutManager());
            // Assumes the LinearLayoutManager set in onViewCreated; the offset is in pixels from
            // the start edge.
            llm.scrollToPositionWithOffset(dayIndex, offset);
        }

        private int defineScrollToCurrentTempOffset(ForecastItem item) {
            return 0;
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the measuring and the queued scroll happen on the first
                    // layout only.
                    forecastRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    recyclerViewRect = new Rect();
                    forecastRecyclerView.getGlobalVisibleRect(recyclerViewRect);

                    if (waitsForRectScrollTask != null) {
                        // The task runs, then the field is cleared so it cannot fire twice.
                        waitsForRectScrollTask.run();
                        waitsForRectScrollTask = null;
                    }
                }
            };
}
