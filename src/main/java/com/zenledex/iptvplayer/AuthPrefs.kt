/*
 * Keeps login credentials and a set of favourite channel names in one private SharedPreferences
 * file. Credentials are saved and read as a group. Favourites are a set of trimmed names, and
 * toggleFavourite rewrites the whole set on each change.
 */
package com.zenledex.iptvplayer

import android.content.Context

class AuthPrefs(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getCredentials(): Credentials? {
        val username = prefs.getString(KEY_USERNAME, null)
        val password = prefs.getString(KEY_PASSWORD, null)
        val baseUrl = prefs.getString(KEY_BASE_URL, null)
        // All three values must be non-blank, so a saved username made only of spaces yields null,
        // as if nothing were stored.
        if (username.isNullOrBlank() || password.isNullOrBlank() || baseUrl.isNullOrBlank()) {
            return null
        }
        return Credentials(username, password, baseUrl)
    }

    fun saveCredentials(credentials: Credentials) {
        prefs.edit()
            .putString(KEY_USERNAME, credentials.username)
            .putString(KEY_PASSWORD, credentials.password)
            .putString(KEY_BASE_URL, credentials.baseUrl)
            .apply()
    }

    fun clear() {
        // Wipes the whole file, so the favourites are removed along with the credentials.
        prefs.edit().clear().apply()
    }

    companion object {
        private const val PREFS_NAME = "auth_prefs"
        private const val KEY_USERNAME = "username"
        private const val KEY_PASSWORD = "password"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_FAVOURITES = "favourites"
    }

    fun toggleFavourite(channelName: String) {
        // Trimming makes " News " and "News" the same entry, both here and in isFavourite.
        val normalizedName = channelName.trim()
        // Works on a copy because the set returned by getStringSet must not be modified in place.
        val favs = getFavourites().toMutableSet()
        if (favs.contains(normalizedName)) {
            favs.remove(normalizedName)
        } else {
            favs.add(normalizedName)
        }
        prefs.edit().putStringSet(KEY_FAVOURITES, favs).apply()
    }

    fun isFavourite(channelName: String): Boolean {
        return getFavourites().contains(channelName.trim())
    }

    fun getFavourites(): Set<String> {
        return prefs.getStringSet(KEY_FAVOURITES, emptySet()) ?: emptySet()
    }
}
