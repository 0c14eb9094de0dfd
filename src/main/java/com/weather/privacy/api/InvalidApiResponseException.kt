/*
 * Plain exception that carries only a message and no cause.
 */
package com.weather.privacy.api

class InvalidApiResponseException(message: String) : Exception(message)
