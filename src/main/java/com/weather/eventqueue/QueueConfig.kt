/*
 * Queue settings whose data-class hash code covers every field, including the keys and retries,
 * and serves as EventQueue's stored queue id.
 */
package com.weather.eventqueue

import com.weather.eventqueue.webproxy.ProxyEnv

data class QueueConfig(val webProxyUrl: ProxyEnv,
                       val account: String,
                       val queue: String,
                       val region: String,
                       val accessKey: String,
                       val secretKey: String,
                       val retries: Int = 0)
