/*
 * Holds the login screen's state: saved credentials are read and written through authPrefs. The
 * remote config and its error are exposed straight from ConfigManager and filled when
 * fetchRemoteConfig runs fetchConfig in viewModelScope, which cancels the fetch once the ViewModel
 * is cleared.
 */
package com.zenledex.iptvplayer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoginViewModel(
    context: Context,
    private val authPrefs: AuthPrefs = AuthPrefs(context)
) : ViewModel() {
    private val configManager = ConfigManager(context)
    val remoteConfig = configManager.config
    val remoteConfigError = configManager.error

    fun existingCredentials(): Credentials? = authPrefs.getCredentials()

    fun save(credentials: Credentials) {
        authPrefs.saveCredentials(credentials)
    }

    fun fetchRemoteConfig() {
        viewModelScope.launch {
            configManager.fetchConfig()
        }
    }
}
