/*
 * Saves a consent choice for one purpose and answers with a FORM_FIELD_SET call. When the save
 * completes, the result becomes a success payload echoing the purpose id and the choice. A save
 * error becomes a failure payload carrying the error message, not an error signal. In both cases
 * the privacy manager snapshot is reloaded afterwards.
 */
package com.weather.privacy.jsbridge.actions

import com.weather.privacy.Consent
import com.weather.privacy.ConsentProvider
import com.weather.privacy.jsbridge.io.ActionResponse
import com.weather.privacy.jsbridge.io.OutboundFunctionCall
import com.weather.privacy.manager.PrivacyManager
import io.reactivex.Single
import java.util.Date

internal class SetConsentAction(private val privacyManager: PrivacyManager, private val consentProvider: ConsentProvider,
                                private val purposeId: String, private val consent: Boolean) : Action {

    override fun execute(): Single<OutboundFunctionCall> {
        val consent = Consent(purposeId, this.consent, false, Date())
        return consentProvider.saveConsent(consent)
            .toSingleDefault(
                OutboundFunctionCall.success(
                    ID,
                    OutboundPayload(formField = purposeId, value = this.consent)
                )
            )
            .onErrorReturn {
                OutboundFunctionCall.failure(
                    ID,
                    OutboundPayload(formField = purposeId, message = it.message)
                )
            }
            .doOnSuccess {
                // This runs after onErrorReturn, so the reload also happens when saving failed.
                privacyManager.reloadSnapshot()
            }
    }

    /**
     * The calls above use this nested payload type, not the jsbridge.io OutboundPayload.
     */
    data class OutboundPayload(val formField: String? = null, val value: Boolean? = null, val message: String? = null) : ActionResponse

    companion object {
        const val ID = "FORM_FIELD_SET"
    }
}
