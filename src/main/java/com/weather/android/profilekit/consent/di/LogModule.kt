/*
 * Hands the Logger given at construction to the graph as its single shared instance.
 */
package com.weather.android.profilekit.consent.di

import com.weather.android.profilekit.logging.Logger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LogModule(val logger: Logger) {

    @Singleton
    @Provides
    fun provideLog(): Logger {
        return logger
    }

}
