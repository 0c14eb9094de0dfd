package com.valdara.android.radar.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.valdara.android.radar.logging.LogUtils

/**
 * Class for checking for needed permissions and requesting the user's permission if needed.
 * Can determine a number of permits in one go. Will open a permissions dialog for permit which is not granted.
 */
class PermissionManager {

    companion object {
        private val TAG = PermissionManager::class.java.simpleName
        private const val PREFS_KEY = "PermissionManager.PREFS"
        private const val FIRST_CHECK_PREFIX = "PermissionManager.FIRST_PERMISSION_CHECK_"
    }

    private var onShowPermissionRationaleListener : OnShowPermissionRationaleListener? = null

    /**
     * Returns without doing anything when no permissions are given or all are already granted. The
     * first-check flag is keyed on the first permission only.
     */
    fun requestPermissions(activity: Activity, requestCode: Int, vararg permissions: String) {
        if (permissions.isEmpty()) { return }
        if (isPermissionsGranted(activity, *permissions)) { return }

        val prefs = activity.applicationContext
            .getSharedPreferences(PermissionManager.PREFS_KEY, Context.MODE_PRIVATE)

        // NOTE: Only the first permission is checked for a rationale.
        val permit = permissions[0]

        val shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])
        // Defaults to true, so a permission never asked for before is always requested.
        val firstCheck = prefs.getBoolean("${PermissionManager.FIRST_CHECK_PREFIX}$permit", true)

        // Asked before and no rationale is to be shown: let the listener explain instead of requesting
        if(!firstCheck && !shouldShowRational) {
            LogUtils.d(TAG, "shouldShowRequestPermissionRationale = false")
            // Nothing is requested here. Without a listener the call has no effect.
            onShowPermissionRationaleListener?.onShowPermissionRationale(permit)
        }
        else {
            // first request for permissions OR a rationale should be shown, so ask again
            prefs
                .edit()
                .putBoolean("${PermissionManager.FIRST_CHECK_PREFIX}$permit", false)
                .apply()

            // The flag was cleared above, so a later call without a rationale goes to the listener
            // instead.
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    fun isPermissionsGranted(context: Context, vararg permissions: String): Boolean {

        for (permission in permissions) {
            // Empty entries are skipped, so a list of only empty strings counts as granted.
            if (!TextUtils.isEmpty(permission)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }

        return true
    }

    fun setOnShowPermissionRationaleListener(onShowPermissionRationaleListener: OnShowPermissionRationaleListener) {
        this.onShowPermissionRationaleListener = onShowPermissionRationaleListener
    }

}
