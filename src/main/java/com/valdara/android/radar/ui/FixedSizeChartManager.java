/*
 * Lays out a fixed number of equal-weight chart slots inside a LinearLayout and binds data into
 * them. The constructor clears the container and, for each of partsNumber slots, wraps a view
 * holder from onCreateViewHolder in a FrameLayout whose tag keeps that holder. refresh then checks
 * that getItemsCount matches partsNumber and walks the slots in order, calling onBindViewHolder
 * with each stored holder and its index.
 */
package com.valdara.android.radar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.logging.LogUtils;

public abstract class FixedSizeChartManager<ViewHolderT extends ChartViewHolder> {
    /**
     * Every slot gets this same weight, so the slots share the container's space evenly.
     */
    private static final float ITEMS_CONTAINER_WEIGHT = 1.0f;
    protected final String tag = getClass().getSimpleName();
    private final LinearLayout chartContainer;
    private final int partsNumber;
    private Context context;

    public FixedSizeChartManager(Context context, LinearLayout chartContainer, int partsNumber) {
        this.chartContainer = Preconditions.checkNotNull(chartContainer, "chartContainer cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        // Zero or a negative count is rejected with IllegalArgumentException; partsNumber = 0, for
        // example, fails here.
        Preconditions.checkArgument(partsNumber > 0, "partsNumber cannot be less then 1, partsNumber = " + partsNumber);
        this.partsNumber = partsNumber;
        // Runs from the constructor, so the subclass's onCreateViewHolder is called before that
        // subclass's own fields are initialized.
        createChartLayout();
    }

    public void refresh() {
        LogUtils.d(tag, "refresh :: ");
        // Fails with IllegalArgumentException when the data size differs from the slot count, for
        // example 5 items for 4 slots.
        Preconditions.checkArgument(getItemsCount() == partsNumber,
                "items count should be the same as partsNumber, partsNumber = " + partsNumber + ", itemsCount = " + getItemsCount());
        for (int i = 0; i < chartContainer.getChildCount(); i++) {
            // Each child is a FrameLayout built in createChartLayout whose tag holds its view
            // holder, so the cast depends on nothing else having been added to the container.
            ViewGroup chartItem = (ViewGroup) chartContainer.getChildAt(i);
            //noinspection unchecked
            onBindViewHolder((ViewHolderT) chartItem.getTag(), i);
        }
    }

    /**
     * Returns the slot index of a view placed directly in a slot's FrameLayout; a holder's
     * itemView in the third slot gives 2. Any other view, including one nested deeper, gives -1.
     */
    protected int findViewPosition(View v) {
        for (int i = 0; i < getChartContainer().getChildCount(); i++) {
            if (getChartContainer().getChildAt(i).equals(v.getParent())) {
                return i;
            }
        }
        return -1;
    }

    protected abstract int getItemsCount();

    protected abstract ViewHolderT onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(ViewHolderT viewHolder, int position);

    protected int getPartsNumber() {
        return partsNumber;
    }

    protected Context getContext() {
        return context;
    }

    protected LinearLayout getChartContainer() {
        return chartContainer;
    }

    /**
     * Returns a new object on each call, so each slot holds its own params. Subclasses can
     * override this to change how slots are sized.
     */
    protected LinearLayout.LayoutParams getChartItemLayoutParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                ITEMS_CONTAINER_WEIGHT
        );
    }

    private void createChartLayout() {
        LogUtils.d(tag, "createChartLayout :: ");
        // Clears whatever the container already holds, so its children are exactly the slots added
        // below.
        chartContainer.removeAllViews();
        for (int i = 0; i < partsNumber; i++) {
            LinearLayout.LayoutParams lp = getChartItemLayoutParams();

            ViewGroup containerViewGroup = new FrameLayout(chartContainer.getContext());
            containerViewGroup.setLayoutParams(lp);

            ViewHolderT viewHolder = onCreateViewHolder(containerViewGroup);
            Preconditions.checkNotNull(viewHolder, "viewHolder cannot be null");
            containerViewGroup.addView(viewHolder.itemView);
            // The tag keeps the holder with its slot, so refresh can rebind without creating views
            // again.
            containerViewGroup.setTag(viewHolder);

            chartContainer.addView(containerViewGroup);
        }
    }
}
