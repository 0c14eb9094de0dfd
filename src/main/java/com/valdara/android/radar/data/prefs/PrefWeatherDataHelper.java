/*
 * Stores and reads back one cached value per caller tag and value class in Android
 * SharedPreferences, as Gson JSON plus its creation time. setData writes on the Rx computation
 * scheduler and returns at once. getData reads synchronously and rebuilds a CachedData using a
 * time-to-live the caller supplies, because the TTL is never stored. Both methods build the file
 * name and keys from TAG, the tag and the class's simple name, so a read finds a write only when
 * both use the same tag and class name.
 */
package com.valdara.android.radar.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdara.android.radar.logging.LogUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PrefWeatherDataHelper {

    private static final String TAG = "PrefDataHelper";
    private static final String FILE_NAME_FORMAT = "%s_%s_%s_FILE_NAME";
    private static final String DATA_KEY_FORMAT = "%s_%s_%s_DATA_KEY";
    private static final String CREATED_TIME_KEY_FORMAT = "%s_%s_%s_CREATED_TIME_KEY";

    private final Context context;

    public PrefWeatherDataHelper(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T> void setData(String classTag, CachedData<T> data) {

        // A null payload is dropped; without this check, getClass below would throw.
        if (data.getData() == null) {
            return;
        }

        // Returns before the write happens, so a getData issued right after may still read the old
        // value.
        Observable.just(data)
                .subscribeOn(Schedulers.computation())
                .subscribe(cachedData -> {

                    // Uses the runtime class, so a subclass instance is stored under its own
                    // simple name and is not found by getData called with the base class. Example:
                    // tag "home" with NHoursForecast gives the file
                    // PrefDataHelper_home_NHoursForecast_FILE_NAME.
                    Class dataClass = cachedData.getData().getClass();

                    String fileName = String.format(FILE_NAME_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS
                    String dataKey = String.format(DATA_KEY_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS
                    String createdTimeKey = String.format(CREATED_TIME_KEY_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS
                    SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
                    // The Object cast selects Gson's toJson(Object), which serializes by runtime
                    // class. Only the JSON and the creation time are written.
                    editor.putString(dataKey, new Gson().toJson((Object) cachedData.getData()))
                            .putLong(createdTimeKey, cachedData.getTimeCreatedMillis())
                            .apply();
                });
    }

    public <T> CachedData<T> getData(
            String classTag,
            Class<T> dataClass,
            long dataTimeToLiveMillis) {

        String fileName = String.format(FILE_NAME_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String dataKey = String.format(DATA_KEY_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS
        String createdTimeKey = String.format(CREATED_TIME_KEY_FORMAT, TAG, classTag, dataClass.getSimpleName());//NON-NLS

        String json = preferences.getString(dataKey, null);
        // A missing creation time reads as 0, so with a positive TTL such an entry counts as
        // expired.
        long timeCreated = preferences.getLong(createdTimeKey, 0);
        // Absent or empty JSON and JSON that Gson fails to parse, which is logged below, both end
        // in the null return.
        if (!TextUtils.isEmpty(json)) {
            try {
                T data = new Gson().fromJson(json, dataClass);
                return new CachedData<>(data, dataTimeToLiveMillis, timeCreated);
            } catch (Exception e) {
                LogUtils.e(TAG,
                        "getData :: classTag = " + classTag + ", dataClass = " + dataClass//NON-NLS
                                + ", dataTimeToLiveMillis = " + dataTimeToLiveMillis//NON-NLS
                                + "; failed to read cached data",
                        e);//NON-NLS
            }
        }
        return null;
    }
}
