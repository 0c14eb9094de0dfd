/*
 * View contract for the About screen; it adds nothing to ActivityPresentedView.
 */
package com.valdara.android.radar.ui.settings.about;

import com.valdara.android.radar.ui.ActivityPresentedView;

interface AboutScreenView extends ActivityPresentedView {
}
