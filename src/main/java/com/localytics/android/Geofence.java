/*
 * Holds one geofence's place id, identifier, name, coordinates, radius, enter and exit analytics
 * flags and attribute map, and moves that data between JSON, SQLite rows and insert statements.
 * JSON entries go through a validating Builder, whose null result for invalid data makes the
 * parser drop the entry. Cursor rows are read back one per call and come without attributes.
 * getInsertStatement gives SQL with thirteen placeholders that bindParameters fills in the same
 * column order, and attributes use a separate three-column insert. Equality and hashing cover the
 * scalar fields but not attributes.
 */
package com.localytics.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a single geofence and all corresponding data.
 * <p/>
 * Use {@link Builder} to construct new instances.
 */
final class Geofence
{
    /**
     * Builder only accepts values greater than zero, so a geofence from build has a positive place
     * id.
     */
    private long placeId;

    private String identifier;

    private String name;

    private double latitude;

    private double longitude;

    /**
     * Builder rejects zero and negative radii, so a radius of 0 makes build return null.
     */
    private int radius;

    private boolean enterAnalytics;

    private boolean exitAnalytics;

    /**
     * Left null for geofences read from a cursor, because readFromCursor never loads attribute
     * rows.
     */
    private Map<String, String> attributes;

    private Geofence(final long placeId, final String identifier, final String name, final double latitude, final double longitude, final int radius, final boolean enterAnalytics, final boolean exitAnalytics, final Map<String, String> attributes)
    {
        this.placeId = placeId;
        this.identifier = identifier;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.enterAnalytics = enterAnalytics;
        this.exitAnalytics = exitAnalytics;
        this.attributes = attributes;
    }

    /**
     * One execution of this statement inserts one key/value pair for a place, so a geofence with
     * three attributes needs three executions with the same place id.
     */
    static String getAttributeInsertStatement()
    {
        return String.format(
            "INSERT INTO %s (%s, %s, %s) VALUES (?, ?, ?)",
            "geofences_attributes",
            "place_id",
            "key",
            "value"
        );
    }

    /**
     * The thirteen columns are listed in exactly the order that bindParameters binds indexes 1 to
     * 13, so adding or moving a column here needs the same change there. INSERT OR REPLACE
     * replaces an existing row when the new one conflicts on a unique constraint, instead of
     * failing.
     */
    static String getInsertStatement()
    {
        return String.format(
            "INSERT OR REPLACE INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            "geofences",
            "place_id",
            "identifier",
            "name",
            "radius",
            "latitude",
            "longitude",
            "enter_analytics_enabled",
            "exit_analytics_enabled",
            "schema_version",
            "is_monitored",
            "is_active",
            "entered_time",
            "exited_time"
        );
    }

    static Geofence readFromCursor(final Cursor cursor)
    {
        // Each call advances the cursor by one row, so callers loop until null to read every row.
        // Null also means the cursor is exhausted.
        if (!cursor.moveToNext())
        {
            return null;
        }

        final long cPlaceId = cursor.getLong(cursor.getColumnIndexOrThrow("place_id"));
        final String cIdentifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
        final String cName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        final int cRadius = cursor.getInt(cursor.getColumnIndexOrThrow("radius"));
        final double cLatitude = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        final double cLongitude = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        // Only a stored 1 counts as enabled. A value of 0 or any other integer reads as false.
        final boolean cEnterAnalytics = cursor.getInt(cursor.getColumnIndexOrThrow("enter_analytics_enabled")) == 1;
        final boolean cExitAnalytics = cursor.getInt(cursor.getColumnIndexOrThrow("exit_analytics_enabled")) == 1;

        // Built directly rather than through Builder, so rows are not revalidated, and attributes
        // are null.
        return new Geofence(cPlaceId, cIdentifier, cName, cLatitude, cLongitude, cRadius, cEnterAnalytics, cExitAnalytics, null);
    }

    static List<Geofence> testData(final JSONObject data) throws JSONException
    {
        final List<Geofence> geofences = new ArrayList<>();

        // A missing or non-array "geofences" entry yields an empty list rather than an exception.
        final JSONArray geofenceJSONArray = data.optJSONArray("geofences");
        if (geofenceJSONArray == null)
        {
            return geofences;
        }

        // One Builder is reused for every entry. This works because each setter, including
        // setAttributes, is called again on every pass, so no value carries over from the previous
        // entry.
        final Builder builder = new Builder();
        for (int idx = 0; idx < geofenceJSONArray.length(); idx++)
        {
            final JSONObject geofenceObject = geofenceJSONArray.getJSONObject(idx);
            // place_id, identifier, latitude, longitude and radius are required and throw
            // JSONException when absent, which aborts the whole parse. Name and the analytics
            // flags use opt lookups and do not throw when missing.
            builder
                .setPlaceId(geofenceObject.getLong("place_id"))
                .setIdentifier(geofenceObject.getString("identifier"))
                .setName(geofenceObject.optString("name"))
                .setLatitude(geofenceObject.getDouble("latitude"))
                .setLongitude(geofenceObject.getDouble("longitude"))
                .setRadius(geofenceObject.getInt("radius"))
                .setEnterAnalytics(geofenceObject.optBoolean("enter_analytics_enabled"))
                .setExitAnalytics(geofenceObject.optBoolean("exit_analytics_enabled"))
            ;

            // A fresh map per entry keeps each geofence's attributes separate, because the Builder
            // stores the map reference rather than copying it.
            final Map<String, String> attributesMap = new HashMap<>();
            final JSONObject attributes = geofenceObject.optJSONObject("attributes");
            if (attributes != null)
            {
                final Iterator<String> keys = attributes.keys();

                while (keys.hasNext())
                {
                    final String key = keys.next();
                    attributesMap.put(key, attributes.getString(key));
                }
            }

            builder.setAttributes(attributesMap);

            final Geofence geofence = builder.build();
            // build returns null for invalid data, so that entry is skipped while the rest of the
            // array is still parsed.
            if (geofence != null)
            {
                geofences.add(geofence);
            }
        }

        return geofences;
    }

    /**
     * Fill out statement parameters using data from this {@link Geofence}.
     *
     * @param statement    Statement which expects parameters for inserting a new {@link Geofence}.
     * @param version      Schema version to add to parameters.
     * @param initialState State of geofence on initial append.
     */
    void bindParameters(final SQLiteStatement statement, final int version, final ContentValues initialState)
    {
        // Parameter indexes start at 1 and increase by one per bind, so the order of bind calls
        // must follow the column order in getInsertStatement.
        int f = 1;

        statement.bindLong(f++, placeId);
        statement.bindString(f++, identifier);

        if (name == null)
        {
            statement.bindNull(f++);
        }
        else
        {
            statement.bindString(f++, name);
        }

        statement.bindLong(f++, radius);
        statement.bindDouble(f++, latitude);
        statement.bindDouble(f++, longitude);
        statement.bindLong(f++, enterAnalytics ? 1 : 0);
        statement.bindLong(f++, exitAnalytics ? 1 : 0);
        statement.bindLong(f++, version);

        // Without an initial state the row is stored as not monitored, with NULL entered and
        // exited times.
        Integer isMonitored = 0;
        Integer enteredTime = null;
        Integer exitedTime = null;

        if (initialState != null)
        {
            // getAsInteger returns null for an absent key, so each value can still be null after
            // this block. For example, {is_monitored=1} alone binds 1, NULL, NULL.
            isMonitored = initialState.getAsInteger("is_monitored");
            enteredTime = initialState.getAsInteger("entered_time");
            exitedTime = initialState.getAsInteger("exited_time");
        }

        // A missing monitored flag falls back to 0 instead of binding NULL.
        statement.bindLong(f++, (isMonitored != null) ? isMonitored : 0);

        if (enteredTime == null)
        {
            statement.bindNull(f++);
        }
        else
        {
            statement.bindLong(f++, enteredTime);
        }

        if (exitedTime == null)
        {
            statement.bindNull(f++);
        }
        else
        {
            statement.bindLong(f++, exitedTime);
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final Geofence geofence = (Geofence) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        // The attributes map plays no part in equality.
        return placeId == geofence.placeId && Double.compare(geofence.latitude, latitude) == 0 && Double.compare(geofence.longitude, longitude) == 0 && radius == geofence.radius && enterAnalytics == geofence.enterAnalytics && exitAnalytics == geofence.exitAnalytics && identifier.equals(geofence.identifier) && Objects.equals(name, geofence.name);
    }

    Map<String, String> getAttributes()
    {
        return attributes;
    }

    String getIdentifier()
    {
        return identifier;
    }

    long getPlaceId()
    {
        return placeId;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eight fields that equals compares, leaving out attributes, so equal
        // geofences get equal hash codes.
        return Arrays.hashCode(new Object[]{placeId, identifier, name, latitude, longitude, radius, enterAnalytics, exitAnalytics});
    }

    @Override
    public String toString()
    {
        return "Geofence{" +
               "placeId=" + placeId +
               ", identifier='" + identifier + '\'' +
               ", name='" + name + '\'' +
               ", latitude=" + latitude +
               ", longitude=" + longitude +
               ", radius=" + radius +
               ", enterAnalytics=" + enterAnalytics +
               ", exitAnalytics=" + exitAnalytics +
               ", attributes=" + attributes +
               '}';
    }

    /**
     * Builds new instances of {@link Geofence}.
     */
    static final class Builder
    {
        private long placeId;

        private String identifier;

        private String name;

        private double latitude;

        private double longitude;

        private int radius;

        private boolean enterAnalytics;

        private boolean exitAnalytics;

        private Map<String, String> attributes;

        /**
         * Analytics flags default to false and attributes to an empty map. placeId and radius keep
         * their zero defaults, which build rejects unless they are set.
         */
        Builder()
        {
            this.enterAnalytics = false;
            this.exitAnalytics = false;
            this.attributes = new HashMap<>();
        }

        /**
         * @return A new {@link Geofence} if required values are valid.
         */
        Geofence build()
        {
            // Checks use inclusive ranges: latitude -90 to 90 and longitude -180 to 180. For
            // example, latitude 90.0 passes and 90.5 fails. The identifier must be non-null and
            // non-empty, while a null name is accepted.
            final boolean isIDValid = placeId > 0;
            final boolean isNameValid = !TextUtils.isEmpty(identifier);
            final boolean isLatitudeValid = latitude >= -90 && latitude <= 90;
            final boolean isLongitudeValid = longitude >= -180 && longitude <= 180;
            final boolean isRadiusValid = radius > 0;

            final boolean isValid = isIDValid && isNameValid && isLatitudeValid && isLongitudeValid && isRadiusValid;

            if (!isValid)
            {
                // Logs the Builder's own toString, so the warning shows every field value that was
                // set.
                Logger.get()
                      .log(Logger.LogLevel.WARN, String.format("geofence data is invalid:\n%s", toString()));

                return null;
            }

            return new Geofence(placeId, identifier, name, latitude, longitude, radius, enterAnalytics, exitAnalytics, attributes);
        }

        /**
         * Keeps the given map reference as is, so later changes to that map also show in geofences
         * built from it.
         */
        Builder setAttributes(final Map<String, String> attributes)
        {
            this.attributes = attributes;
            return this;
        }

        Builder setEnterAnalytics(final boolean enterAnalytics)
        {
            this.enterAnalytics = enterAnalytics;
            return this;
        }

        Builder setExitAnalytics(final boolean exitAnalytics)
        {
            this.exitAnalytics = exitAnalytics;
            return this;
        }

        Builder setIdentifier(final String identifier)
        {
            this.identifier = identifier;
            return this;
        }

        Builder setLatitude(final double latitude)
        {
            this.latitude = latitude;
            return this;
        }

        Builder setLongitude(final double longitude)
        {
            this.longitude = longitude;
            return this;
        }

        Builder setName(final String name)
        {
            this.name = name;
            return this;
        }

        Builder setPlaceId(final long placeId)
        {
            this.placeId = placeId;
            return this;
        }

        Builder setRadius(final int radius)
        {
            this.radius = radius;
            return this;
        }

        @Override
        public String toString()
        {
            return "Geofence.Builder{" +
                   "placeId=" + placeId +
                   ", identifier='" + identifier + '\'' +
                   ", name='" + name + '\'' +
                   ", latitude=" + latitude +
                   ", longitude=" + longitude +
                   ", radius=" + radius +
                   ", enterAnalytics=" + enterAnalytics +
                   ", exitAnalytics=" + exitAnalytics +
                   ", attributes=" + attributes +
                   '}';
        }
    }
}
