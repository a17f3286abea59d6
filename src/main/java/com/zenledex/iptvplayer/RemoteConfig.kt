/*
 * Gson shape of the remote config: the servers offered at login and an ad config, which the tests
 * also send as "ads":null.
 */
package com.zenledex.iptvplayer

import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    @SerializedName("servers") val servers: List<ServerInfo>,
    @SerializedName("ads") val ads: AdConfig?
)
