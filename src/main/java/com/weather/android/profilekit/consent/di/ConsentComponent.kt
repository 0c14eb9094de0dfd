/*
 * Exposes the singleton consent repository, profile manager and change queue built from
 * ProfileModule and the modules it includes.
 */
package com.weather.android.profilekit.consent.di

import com.weather.android.profilekit.consent.ConsentRepository
import com.weather.android.profilekit.consent.queue.ChangeQueue
import com.weather.android.profilekit.profile.ProfileManager

import dagger.Component

import javax.inject.Singleton

/**
 * Singleton scope keeps one shared instance of each per component.
 */
@Singleton
@Component(modules = [(ProfileModule::class)])
interface ConsentComponent {
    fun consentRepository(): ConsentRepository

    fun profileManager(): ProfileManager

    fun changeQueue(): ChangeQueue
}
