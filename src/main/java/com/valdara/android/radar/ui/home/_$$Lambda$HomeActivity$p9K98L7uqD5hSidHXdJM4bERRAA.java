/*
 * Turns a click on a tropical track list item into a call to HomeActivity._lambda$new$2, with the
 * activity stored at creation and the clicked TropicalTrackItem.
 */
package com.valdara.android.radar.ui.home;

import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;

public final class _$$Lambda$HomeActivity$p9K98L7uqD5hSidHXdJM4bERRAA implements TropicalTracksRecyclerViewAdapter.OnItemClickListener {
   private final HomeActivity f$0;

   public _$$Lambda$HomeActivity$p9K98L7uqD5hSidHXdJM4bERRAA(HomeActivity activity) {
      this.f$0 = activity;
   }

   @Override
   public final void onItemClicked(TropicalTrackItem item) {
      HomeActivity._lambda$new$2(this.f$0, item);
   }
}
