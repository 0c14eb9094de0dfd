/*
 * Runs device-credential confirmation and reports the outcome as a Single. authentication()
 * launches the system confirm-credential screen from the context, which must be an Activity, and
 * then waits on a shared subject. The host Activity must forward its onActivityResult here, and
 * that call pushes success or cancellation into the subject. With no secure lock or no intent, the
 * Single emits a NOT_SECURE failure result instead.
 */
package com.weather.privacy.authentication

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class AuthenticationManager(private val context: Context) {

    companion object {
        const val AUTH_REQUEST_CODE = 221
    }

    /**
     * Has no replay, so a result emitted before firstOrError subscribes is lost, and each waiting
     * caller takes the next emission.
     */
    private val stream = PublishSubject.create<AuthenticationResult>()

    fun authentication(title: String, description: String): Single<AuthenticationResult> = Single
        .fromCallable {
            tryToAuthenticate(title, description)
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .flatMap { result ->
            if (result) {
                return@flatMap stream.firstOrError()
            }
            return@flatMap Single.just(
                AuthenticationResult.fail(
                    AuthenticationFailure.Error.NOT_SECURE,
                    "device is not secure"
                )
            )
        }

    private fun tryToAuthenticate(title: String?, description: String?): Boolean{
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isDeviceSecure: Boolean = isDeviceSecure()

        // Confirm-credential intents need API 21; below that, or with an insecure lock, false
        // leads to the NOT_SECURE result.
        if (isDeviceSecure && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val authIntent = km.createConfirmDeviceCredentialIntent(title, description)
            if (authIntent != null) {
                (context as Activity).startActivityForResult(authIntent, AUTH_REQUEST_CODE)
                return true
            }
        }
        return false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == AUTH_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                stream.onNext(
                    AuthenticationResult.fail(
                        AuthenticationFailure.Error.CANCELED,
                        "authentication canceled"
                    )
                )
            } else {
                stream.onNext(AuthenticationResult.success(AuthenticationSuccess.Type.PIN))
            }
        }
    }

    private fun isDeviceSecure(): Boolean {
        val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            km.isDeviceSecure
        } else {
            km.isKeyguardSecure
        }
    }
}
