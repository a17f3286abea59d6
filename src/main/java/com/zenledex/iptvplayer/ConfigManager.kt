/*
 * Fetches a remote configuration over HTTP and publishes the result through two state flows, one
 * for the parsed config and one for an error message. Callers run fetchConfig in a coroutine and
 * observe both flows; success clears the error, while failure keeps the last config.
 */
package com.zenledex.iptvplayer

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ConfigManager(private val context: Context) {
    /**
     * Built on first use, so constructing the manager does no network setup.
     */
    private val apiService by lazy {
        Retrofit.Builder()
            .baseUrl("http://config.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    private val _config = MutableStateFlow<RemoteConfig?>(null)
    val config: StateFlow<RemoteConfig?> = _config
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    suspend fun fetchConfig() {
        val apiKey = "YOUR_API_KEY"
        Log.d("ConfigManager", "Fetching config from: http://config.example/api.php")
        try {
            val response = apiService.getConfig(apiKey)
            if (response.isSuccessful) {
                // A successful response with no body sets config to null.
                _config.value = response.body()
                _error.value = null
                Log.d("ConfigManager", "Config fetched successfully: ${response.body()?.servers?.size} servers")
            } else {
                val errorMsg = "Fetch failed: ${response.code()} ${response.message()}"
                _error.value = errorMsg
                Log.e("ConfigManager", errorMsg)
            }
        } catch (e: Exception) {
            // Network and parsing exceptions become an error message instead of reaching the
            // caller.
            _error.value = "Error: ${e.message}"
            Log.e("ConfigManager", "Error fetching config", e)
            e.printStackTrace()
        }
    }
}
