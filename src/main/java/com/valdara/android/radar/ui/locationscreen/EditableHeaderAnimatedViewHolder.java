/*
 * Shows a header row in the location list. It binds the title TextView by id, displays the
 * header's title, and sets a spoken "heading" content description; it has no animations.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;

class EditableHeaderAnimatedViewHolder extends AbstractItemViewHolder<LocationListHeader> {

  @BindView(R.id.location_title)
  TextView locationTitle;

  EditableHeaderAnimatedViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  @Override
  void displaySearchedLocation(LocationListHeader header) {
    // The tag stores the header, so code that holds only the view can recover which item it
    // displays.
    itemView.setTag(header);
    locationTitle.setText(header.getTitle());
    locationTitle.setContentDescription(itemView.getContext()
        .getString(R.string.heading, header.getTitle()));
  }

  @Override
  public Animator[] getAnimators() {
    // An empty array means this row never runs animators.
    return new Animator[] {
    };
  }
}
