/*
 * Holds the channel screen's UI state as LiveData: the loaded channels, per-category groups, the
 * current view mode, the loading flag, the error text, the search query and the selected category.
 * loadChannels reads stored credentials and fetches a playlist through the repository. It then
 * marks favourites from AuthPrefs and builds the category groups from that same list, so both stay
 * consistent. setSelectedCategory and navigateBack switch viewState, and toggleFavourite rewrites
 * the matching entries of the current list. A remote config fetch starts once when the instance is
 * built.
 */
package com.zenledex.iptvplayer

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelListViewModel(
    private val context: Context,
    private val repository: IptvRepository = IptvRepository(),
    private val authPrefs: AuthPrefs = AuthPrefs(context)
) : ViewModel() {
    /**
     * configManager must be declared above the init block, since property initializers and init
     * blocks run in declaration order.
     */
    private val configManager = ConfigManager(context)
    val remoteConfig = configManager.config

    init {
        // Runs once per ViewModel instance and is cancelled with viewModelScope when the ViewModel
        // is cleared.
        viewModelScope.launch {
            configManager.fetchConfig()
        }
    }

    private val _channels = MutableLiveData<List<Channel>>()
    val channels: LiveData<List<Channel>> = _channels

    private val _categoryGroups = MutableLiveData<List<CategoryGroup>>()
    val categoryGroups: LiveData<List<CategoryGroup>> = _categoryGroups

    private val _viewState = MutableLiveData<ViewState>(ViewState.Categories)
    val viewState: LiveData<ViewState> = _viewState

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _searchQuery = MutableLiveData("")
    val searchQuery: LiveData<String> = _searchQuery

    /**
     * Starts as "All", which matches the initial Categories view state.
     */
    private val _selectedCategory = MutableLiveData("All")
    val selectedCategory: LiveData<String> = _selectedCategory

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * "All" and "Favourites" are reserved names, and any other string becomes Channels(name), so a
     * playlist category with one of those exact names opens the grid or favourites instead of its
     * channels.
     */
    fun setSelectedCategory(category: String) {
        _selectedCategory.value = category
        when (category) {
            "All" -> _viewState.value = ViewState.Categories
            "Favourites" -> _viewState.value = ViewState.Favourites
            else -> _viewState.value = ViewState.Channels(category)
        }
    }

    /**
     * The preference is toggled first and then read back, so each list entry reflects what was
     * stored. Matching is by name, so every channel sharing that name changes together. If no list
     * is loaded yet, only the preference changes.
     */
    fun toggleFavourite(channel: Channel) {
        authPrefs.toggleFavourite(channel.name)
        val list = _channels.value ?: return
        val updated = list.map {
            if (it.name == channel.name) it.copy(isFavourite = authPrefs.isFavourite(it.name)) else it
        }
        _channels.value = updated
    }

    /**
     * Only leaves the Channels view; Categories and Favourites stay as they are.
     */
    fun navigateBack() {
        if (_viewState.value is ViewState.Channels) {
            _viewState.value = ViewState.Categories
            _selectedCategory.value = "All"
        }
    }

    fun loadChannels(forceRefresh: Boolean) {
        // Without credentials no coroutine starts, so loading stays false and only the error is
        // set.
        val creds = authPrefs.getCredentials() ?: run {
            _error.value = "Missing credentials"
            return
        }
        viewModelScope.launch {
            _loading.value = true
            try {
                val playlist = repository.loadChannels(context, creds, forceRefresh)
                val channelsWithFav = playlist.map {
                    it.copy(isFavourite = authPrefs.isFavourite(it.name))
                }
                _channels.value = channelsWithFav
                updateCategoryGroups(channelsWithFav)
                // The error is cleared only on success, and a failure keeps the previous channels
                // and groups.
                _error.value = null
            } catch (ex: Exception) {
                _error.value = "Failed to load playlist: ${ex.message}"
            } finally {
                _loading.value = false
            }
        }
    }

    private fun updateCategoryGroups(channels: List<Channel>) {
        // A null category is grouped as "Other" and groups sort by case-sensitive name, e.g.
        // categories [null, "FR", "DE"] give "DE", "FR", "Other".
        val groups = channels.groupBy { it.category ?: "Other" }
            .map { entry -> 
                CategoryGroup(
                    name = entry.key, 
                    channelCount = entry.value.size,
                    flagUrl = getFlagForCategory(entry.key)
                ) 
            }
            .sortedBy { it.name }
        _categoryGroups.value = groups
    }

    private fun getFlagForCategory(name: String): String? {
        // Matches case-insensitively on either a two-letter code or a full name, e.g. "germany"
        // gives "de" and "UK" gives "gb". Anything else has no flag.
        val code = when(name.uppercase()) {
            "DE", "GERMANY" -> "de"
            "ES", "SPAIN" -> "es"
            "FR", "FRANCE" -> "fr"
            "IT", "ITALY" -> "it"
            "PK", "PAKISTAN" -> "pk"
            "IN", "INDIA" -> "in"
            "US", "USA", "UNITED STATES" -> "us"
            "UK", "UNITED KINGDOM" -> "gb"
            "TR", "TURKEY" -> "tr"
            "CA", "CANADA" -> "ca"
            else -> null
        }
        return code?.let { "https://flagcdn.com/w160/$it.png" }
    }

    /**
     * The deletion runs on the IO dispatcher, and onDone is then called back on the main thread;
     * the loaded channel LiveData is left unchanged.
     */
    fun clearCache(onDone: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.clearPlaylist(context)
            }
            onDone()
        }
    }

    sealed class ViewState {
        object Categories : ViewState()
        data class Channels(val category: String) : ViewState()
        object Favourites : ViewState()
    }
}
