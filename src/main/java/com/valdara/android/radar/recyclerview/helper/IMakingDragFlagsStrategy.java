/*
 * Supplies the ItemTouchHelper direction bits in which an item may be dragged.
 */
package com.valdara.android.radar.recyclerview.helper;

interface IMakingDragFlagsStrategy {
  int makeDragFlags();
}
