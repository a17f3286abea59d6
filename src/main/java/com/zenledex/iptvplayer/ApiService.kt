/*
 * Declares the Retrofit call that fetches RemoteConfig from api.php, sending the key as an
 * X-API-KEY header.
 */
package com.zenledex.iptvplayer

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface ApiService {
    @GET("api.php")
    suspend fun getConfig(
        @Header("X-API-KEY") apiKey: String?
    ): Response<RemoteConfig>
}
