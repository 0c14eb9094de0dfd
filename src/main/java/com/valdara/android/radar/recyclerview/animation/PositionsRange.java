/*
 * Inclusive pair of adapter positions with mutable ends. A value of -1 at both ends marks the
 * empty state that the no-argument constructor creates.
 */
package com.valdara.android.radar.recyclerview.animation;

/**
 * Range of RecyclerView positions.
 */
class PositionsRange {
  private int firstPosition;
  private int lastPosition;

  PositionsRange() {
    this(-1, -1);
  }

  PositionsRange(final int firstPosition, final int lastPosition) {
    setFirstPosition(firstPosition);
    setLastPosition(lastPosition);
  }

  public boolean isPositionInRange(int possiblePosition) {
    // Both ends count: the range 2..5 contains 2 and 5 but not 6. An empty range still contains
    // -1.
    return possiblePosition >= getFirstPosition() && possiblePosition <= getLastPosition();
  }

  public boolean isEmpty() {
    // Both ends must be -1. A range with only one end set, such as -1..3, is not empty.
    return firstPosition == -1 && lastPosition == -1;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals a plain PositionsRange.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final PositionsRange that = (PositionsRange) o;

    if (getFirstPosition() != that.getFirstPosition()) {
      return false;
    }
    return getLastPosition() == that.getLastPosition();
  }

  @Override
  public int hashCode() {
    int result = getFirstPosition();
    // For the range 2..5 this gives 31*2+5 = 67.
    result = 31 * result + getLastPosition();
    return result;
  }

  @Override
  public String toString() {
    return "PositionsRange{" +
        "firstPosition=" + firstPosition +
        ", lastPosition=" + lastPosition +
        '}';
  }

  public int getFirstPosition() {
    return firstPosition;
  }

  public void setFirstPosition(final int firstPosition) {
    this.firstPosition = firstPosition;
  }

  public int getLastPosition() {
    return lastPosition;
  }

  public void setLastPosition(final int lastPosition) {
    this.lastPosition = lastPosition;
  }
}
