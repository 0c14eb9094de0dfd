/*
 * Each method only writes a debug log line tagged "Data Controls"; the two export methods put the
 * given email into that message.
 */
package com.weather.privacy.ui.webview

import com.weather.privacy.logging.logger

object DataControls {

    fun exportData(email: String) {
        logger.d("Data Controls", "Exporting portable email $email")
    }

    fun exportPortableData(email: String) {
        logger.d("Data Controls", "Exporting email $email")
    }

    fun deleteUserData() {
        logger.d("Data Controls", "Deleting user data")
    }
}
