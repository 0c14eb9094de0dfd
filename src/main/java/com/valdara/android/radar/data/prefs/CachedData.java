/*
 * Pairs a value with its creation time and a time-to-live, and uses the current clock to work out
 * whether it has expired and how long it has left. Instances are immutable, and equality and
 * hashing cover all three fields.
 */
package com.valdara.android.radar.data.prefs;

public class CachedData<T> {

    public CachedData(T data, long dataTimeToLiveMillis, long timeCreatedMillis) {
        this.timeCreatedMillis = timeCreatedMillis;
        this.data = data;
        this.timeToLiveMillis = dataTimeToLiveMillis;
    }

    /**
     * Stamps the creation time from the current clock, so the lifetime starts now.
     */
    public CachedData(T data, long dataTimeToLiveMillis) {
        this(data, dataTimeToLiveMillis, System.currentTimeMillis());
    }

    public T getData() {
        return data;
    }

    public long getTimeCreatedMillis() {
        return timeCreatedMillis;
    }

    /**
     *
     * @return true if cached data is expired, false otherwise
     */
    public boolean isExpired() {
        // A time-to-live of zero or less never expires. Example: an entry created at 1000 with a
        // TTL of 60000 has elapsed 60000 at 61000, which is not greater than the TTL, so it is
        // still live. At 62000 it is expired.
        return 0 < timeToLiveMillis && timeToLiveMillis < System.currentTimeMillis() - timeCreatedMillis;
    }

    /**
     *
     * @return cached data can be alive for specific time period (in millis durations),
     * this method will return time in millis to the moment there data expiration come.
     */
    public long getTimeLeftToLiveMillis() {
        // Goes negative once expired, e.g. -1000 at 62000 in the example above. With a
        // non-positive TTL the result is zero or negative even though isExpired stays false.
        return timeToLiveMillis - (System.currentTimeMillis() - timeCreatedMillis);
    }

    private final long timeCreatedMillis;
    private final T data;
    private final long timeToLiveMillis;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CachedData)) return false;

        CachedData that = (CachedData) o;

        if (timeCreatedMillis != that.timeCreatedMillis) return false;
        if (timeToLiveMillis != that.timeToLiveMillis) return false;
        return !(data != null ? !data.equals(that.data) : that.data != null);

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of each long into its low bits before combining them with the
        // usual multiplier of 31.
        int result = (int) (timeCreatedMillis ^ (timeCreatedMillis >>> 32));
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (int) (timeToLiveMillis ^ (timeToLiveMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "CachedData{" +
                "timeCreatedMillis=" + timeCreatedMillis +
                ", data=" + data +
                ", timeToLiveMillis=" + timeToLiveMillis +
                '}';
    }
}
