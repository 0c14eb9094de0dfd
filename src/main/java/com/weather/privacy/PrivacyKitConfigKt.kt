/*
 * Splits the path of the configured CMS URL on slashes. For the path /cms/v5/ the pieces are "",
 * cms and v5, so the base URL keeps cms and the version is v5.
 */
@file:JvmName("PrivacyKitConfigKt")

package com.weather.privacy

import java.net.MalformedURLException
import java.net.URL

fun PrivacyKitConfig.dsxCmsApiUrlSansVersion(): String = URL(dsxCmsApiUrl).let { "${it.protocol}://${it.authority}/${it.path.split("/")[1]}/" }

@Throws(MalformedURLException::class)
fun PrivacyKitConfig.dsxCmsApiUrlVersion(): String = URL(dsxCmsApiUrl).path.split("/")[2]
