package com.weather.privacy.ui.webview

import androidx.appcompat.app.AppCompatActivity
import com.weather.privacy.ConsentProvider
import com.weather.privacy.authentication.AuthenticationManager
import com.weather.privacy.authentication.AuthenticationResult
import com.weather.privacy.manager.PrivacyManager
import com.weather.privacy.ui.DeleteDataCallback
import com.weather.privacy.util.getLocationPermissionStatus
import io.reactivex.Single

/**
 * What the JS bridge's actions may reach from the web view screen that hosts them.
 */
class JSContext(
    val activity: AppCompatActivity,
    val consentProvider: ConsentProvider,
    val privacyManager: PrivacyManager,
    val deleteDataCallback: DeleteDataCallback
) {
    private val authenticationManager = AuthenticationManager(activity)

    /**
     * The location setting as the privacy pages show it: whether the app holds the location
     * permission.
     */
    val locationDisplayKey: String
        get() {
            var allowed = false
            getLocationPermissionStatus(activity) { allowed = it }
            return if (allowed) LOCATION_ALLOWED else LOCATION_DENIED
        }

    fun authentication(title: String, description: String): Single<AuthenticationResult> =
        authenticationManager.authentication(title, description)

    /**
     * Hands the host activity's results on, so a pending authentication completes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        authenticationManager.onActivityResult(requestCode, resultCode)
    }

    companion object {
        const val LOCATION_ALLOWED = "allowed"
        const val LOCATION_DENIED = "denied"
    }
}
