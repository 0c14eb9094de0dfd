/*
 * Room DAO for the purposes table, whose rows link to a privacy_configs row through config_id.
 * Reads are limited to the current and prior configs, while the onboarding-flag setters touch
 * every row with the given purpose id.
 */
package com.weather.privacy.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Maybe

@Dao
internal interface PurposeDao {

    /**
     * Uses Room's default insert conflict handling, which aborts on a duplicate primary key.
     */
    @Insert
    fun save(purposeList: List<PurposeDbAdapter>)

    /**
     * Returns the rows of both configs sorted by config_id, so rows with the lower config id come
     * first.
     */
    @Query(
        "SELECT * FROM purposes " +
            "WHERE config_id = (SELECT id FROM privacy_configs WHERE is_current = 1) " +
            "OR config_id = (SELECT id FROM privacy_configs WHERE is_current = 0) " +
            "ORDER BY config_id"
    )
    fun loadAll(): Maybe<List<PurposeDbAdapter>>

    @Query(
        "SELECT * FROM purposes " +
            "WHERE config_id = (SELECT id FROM privacy_configs WHERE is_current = 1)"
    )
    fun loadLatest(): Maybe<List<PurposeDbAdapter>>

    /**
     * When both configs contain the purpose, ORDER BY with LIMIT 1 returns the row with the
     * smaller config_id.
     */
    @Query(
        "SELECT * FROM purposes " +
            "WHERE id = :purposeId AND (config_id = (SELECT id FROM privacy_configs WHERE is_current = 1) " +
            "OR config_id = (SELECT id FROM privacy_configs WHERE is_current = 0)) " +
            "ORDER BY config_id LIMIT 1"
    )
    fun fetch(purposeId: String): Maybe<PurposeDbAdapter>

    @Query("DELETE FROM purposes")
    fun deleteAll()

    /**
     * There is no config_id filter, so the flag changes on every stored row for this purpose id,
     * in this setter and the next.
     */
    @Query("UPDATE purposes SET off_on_onboarding_required = 1 WHERE id = :purposeId")
    fun setOffOnOnboardingRequired(purposeId: String)

    @Query("UPDATE purposes SET off_on_onboarding_required = 0 WHERE id = :purposeId")
    fun clearOffOnOnboardingRequired(purposeId: String)

    @Query(
        "SELECT off_on_onboarding_required FROM purposes WHERE id = :purposeId AND " +
            "config_id = (SELECT id FROM privacy_configs WHERE is_current = 1)"
    )
    /**
     * Returns the raw off_on_onboarding_required value of this purpose under the current config.
     */
    fun isOffOnOnboardingNotRequired(purposeId: String): Int
}
