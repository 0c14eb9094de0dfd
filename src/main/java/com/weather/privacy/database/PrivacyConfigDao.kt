/*
 * Room DAO for the privacy_configs table, which separates rows marked current (is_current = 1)
 * from older rows marked prior (0). Each load query picks the highest id in its group and, through
 * @Transaction, reads that row together with its purposes. updateCurrent rotates these generations
 * and inserts the new config along with its purpose rows.
 */
package com.weather.privacy.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.weather.privacy.config.PrivacyConfig

import io.reactivex.Maybe

@Dao
internal abstract class PrivacyConfigDao {

    @Query("SELECT * FROM privacy_configs WHERE id = (SELECT MAX(id) FROM privacy_configs WHERE is_current = 1)")
    @Transaction
    abstract fun loadCurrent(): Maybe<PrivacyConfigWithPurposesDbAdapter>

    @Query("SELECT * FROM privacy_configs WHERE id = (SELECT MAX(id) FROM privacy_configs WHERE is_current = 0)")
    @Transaction
    abstract fun loadPrior(): Maybe<PrivacyConfigWithPurposesDbAdapter>

    @Query("DELETE FROM privacy_configs")
    abstract fun deleteAll()

    @Query("DELETE FROM privacy_configs WHERE is_current = 0")
    abstract fun deletePrior()

    @Query("UPDATE privacy_configs SET is_current = 0 WHERE is_current = 1")
    abstract fun markCurrentAsPrior()

    @Query("SELECT COUNT(*) FROM privacy_configs WHERE is_current = 1")
    abstract fun countCurrentConfigs(): Int

    @Query("SELECT COUNT(*) FROM privacy_configs WHERE is_current = 0")
    abstract fun countPriorConfigs(): Int

    @Insert
    abstract fun save(privacyConfig: PrivacyConfigDbAdapter): Long

    /**
     * Order matters here: prior rows are deleted before the current row is demoted, or the
     * just-demoted row would be deleted too. For example, with A prior and B current, A is
     * removed, B becomes prior and the new row C becomes current.
     */
    open fun updateCurrent(newCurrent: PrivacyConfig, purposeDao: PurposeDao) {
        deletePrior()
        markCurrentAsPrior()

        val newId = save(PrivacyConfigDbAdapter(newCurrent))

        // Each purpose's onboarding flag is stored as true only when the DAO lookup for that
        // purpose id returns 1.
        val purposeDbAdapters = newCurrent.purposes.map {
            PurposeDbAdapter(
                it.id,
                it.title,
                it.shortDescription,
                it.longDescriptionWebPageUrl,
                newId,
                purposeDao.isOffOnOnboardingNotRequired(it.id) == 1
            )
        }
        purposeDao.save(purposeDbAdapters)
    }
}
