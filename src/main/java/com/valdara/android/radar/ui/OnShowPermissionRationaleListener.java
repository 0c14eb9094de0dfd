/*
 * Callback that receives the permission string for which a rationale should be shown.
 */
package com.valdara.android.radar.ui;

public interface OnShowPermissionRationaleListener {
    void onShowPermissionRationale(String permission);
}
