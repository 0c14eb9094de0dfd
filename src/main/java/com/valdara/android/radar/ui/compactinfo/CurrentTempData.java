/*
 * Immutable holder for a minimum, maximum and current temperature, any of which may be null,
 * compared and hashed on all three values so two instances with the same readings are equal.
 */
package com.valdara.android.radar.ui.compactinfo;

class CurrentTempData {
  private final Double minTemp;
  private final Double maxTemp;
  private final Double currentTemp;

  CurrentTempData(Double minTemp, Double maxTemp, Double currentTemp) {
    this.minTemp = minTemp;
    this.maxTemp = maxTemp;
    this.currentTemp = currentTemp;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    CurrentTempData data = (CurrentTempData) o;

    // Two nulls count as equal, a null and a non-null never do; Double.equals treats NaN as equal
    // to NaN but 0.0 as unequal to -0.0.
    if (minTemp != null ? !minTemp.equals(data.minTemp) : data.minTemp != null) {
      return false;
    }
    if (maxTemp != null ? !maxTemp.equals(data.maxTemp) : data.maxTemp != null) {
      return false;
    }
    return currentTemp != null ? currentTemp.equals(data.currentTemp) : data.currentTemp == null;
  }

  public Double getCurrentTemp() {
    return currentTemp;
  }

  public Double getMaxTemp() {
    return maxTemp;
  }

  public Double getMinTemp() {
    return minTemp;
  }

  @Override public int hashCode() {
    // A null field hashes as 0, keeping hashCode consistent with equals.
    int result = minTemp != null ? minTemp.hashCode() : 0;
    result = 31 * result + (maxTemp != null ? maxTemp.hashCode() : 0);
    result = 31 * result + (currentTemp != null ? currentTemp.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "CurrentTempData{" +
        "minTemp=" + minTemp +
        ", maxTemp=" + maxTemp +
        ", currentTemp=" + currentTemp +
        '}';
  }
}
