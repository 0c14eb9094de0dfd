package com.weather.eventqueue

/**
 * Implementing this interface is the only requirement to enqueue your data.
 * All QueueMessages must be able to be converted into JSON.
 */
interface QueueMessage
