/*
 * Supplies the ItemTouchHelper direction bits in which an item may be swiped.
 */
package com.valdara.android.radar.recyclerview.helper;

interface IMakingSwipeFlagsStrategy {
  int makeSwipeFlags();
}
