/*
 * Base holder for every location-list row: the constructor binds the annotated views onto this
 * holder, and subclasses fill the row through displaySearchedLocation.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.radar.recyclerview.animation.AnimatedViewHolder;

/**
 * Abstract view holder used for displaying element of location list
 */
abstract class AbstractItemViewHolder<ItemT extends AbstractLocationListElement>
        extends AnimatedViewHolder {

    AbstractItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    abstract void displaySearchedLocation(ItemT daoLocation);
}
