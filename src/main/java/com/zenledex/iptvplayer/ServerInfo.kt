/*
 * One server entry of the remote config: a display name and its base URL.
 */
package com.zenledex.iptvplayer

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String
)
