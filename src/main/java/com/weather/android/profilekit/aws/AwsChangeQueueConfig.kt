package com.weather.android.profilekit.aws

/**
 * The profile change queue to send to, by environment.
 */
enum class AwsChangeQueueConfig(val queueName: String) {
    PROD("ups-change-queue"),
    DEV("ups-change-queue-dev")
}
