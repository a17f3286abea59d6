/*
 * Holds the ad settings that Gson reads from JSON, mapping each snake_case key to a property; the
 * unit ids and the HTML may be absent.
 */
package com.zenledex.iptvplayer

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("ad_type") val adType: String, // "admob" or "custom"
    @SerializedName("banner_unit_id") val bannerUnitId: String?,
    @SerializedName("interstitial_unit_id") val interstitialUnitId: String?,
    @SerializedName("custom_html") val customHtml: String?
)
