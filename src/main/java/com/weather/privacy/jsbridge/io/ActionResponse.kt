package com.weather.privacy.jsbridge.io

import androidx.annotation.Keep

/**
 * Interface to be implemented to classes intended to be used as responses
 * for actions sent from PrivacyUI to web.
 */
@Keep
interface ActionResponse
