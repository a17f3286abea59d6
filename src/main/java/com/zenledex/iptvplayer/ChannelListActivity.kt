/*
 * Runs a channel browser screen that shows either a category list or a channel list in one
 * RecyclerView, depending on the view model's view state. The observers for channels, category
 * groups, view state and search query all end in applyFilters. applyFilters filters the cached
 * channels, or the category groups, by the trimmed, lowercased search text and the current state,
 * then shows or hides the no-results text. The controls pass user actions to the view model,
 * except logout, which clears AuthPrefs and opens the login screen. A banner ad is set up from
 * each non-null remote config emitted by the view model.
 */
package com.zenledex.iptvplayer

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenledex.iptvplayer.databinding.ActivityChannelListBinding
import kotlinx.coroutines.launch

class ChannelListActivity : AppCompatActivity() {

    lateinit var binding: ActivityChannelListBinding
    private val viewModel: ChannelListViewModel by viewModels { ChannelListViewModelFactory(this) }
    
    private lateinit var adapter: ChannelAdapter
    private lateinit var categoryAdapter: CategoryGroupAdapter
    private lateinit var authPrefs: AuthPrefs

    /**
     * Holds the last list emitted by viewModel.channels. applyFilters filters this copy, so it
     * shows nothing until the first emission.
     */
    private var allChannels: List<Channel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        authPrefs = AuthPrefs(this)

        // Setup Adapters
        adapter = ChannelAdapter(
            authPrefs = authPrefs,
            onClick = { channel ->
                val intent = Intent(this, PlayerActivity::class.java)
                intent.putExtra("extra_stream_url", channel.streamUrl)
                intent.putExtra("extra_channel_name", channel.name)
                startActivity(intent)
            },
            onFavouriteClick = { channel -> viewModel.toggleFavourite(channel) }
        )

        // Passes the tapped group's name to setSelectedCategory. Any change of view state that
        // follows is handled by the viewState observer below, which swaps the adapter.
        categoryAdapter = CategoryGroupAdapter { group ->
            viewModel.setSelectedCategory(group.name)
        }

        binding.channelRecyclerView.layoutManager = LinearLayoutManager(this)
        // The list adapter is chosen later from the view state
        setupControls()
        
        // Observe ViewModel
        viewModel.channels.observe(this) { channels ->
            allChannels = channels
            // Re-filters on every emission, so a reload keeps the active search text and state.
            applyFilters()
        }

        viewModel.categoryGroups.observe(this) { groups ->
            binding.categoryCountLabel.text = "${groups.size} categories"
            // In Categories state this refilters the groups by the search text. In other states it
            // refilters the channels.
            applyFilters() // Will update category list if in Categories state
        }

        viewModel.viewState.observe(this) { state ->
            updateFilterChipUI(state)
            
            when (state) {
                is ChannelListViewModel.ViewState.Categories -> {
                    binding.channelRecyclerView.adapter = categoryAdapter
                    binding.channelLabel.text = "Categories"
                    binding.categoryCountLabel.visibility = View.VISIBLE
                    // Submits the groups with no search filter applied.
                    categoryAdapter.submitList(viewModel.categoryGroups.value)
                }
                is ChannelListViewModel.ViewState.Favourites -> {
                    binding.channelRecyclerView.adapter = adapter
                    binding.channelLabel.text = "Favourites"
                    binding.categoryCountLabel.visibility = View.GONE
                    applyFilters()
                }
                is ChannelListViewModel.ViewState.Channels -> {
                    binding.channelRecyclerView.adapter = adapter
                    // The label shows the category name carried by the Channels state, the same
                    // name applyFilters matches channels against.
                    binding.channelLabel.text = state.category
                    binding.categoryCountLabel.visibility = View.GONE
                    applyFilters()
                }
            }
        }

        // The refresh button stays disabled while a load runs.
        viewModel.loading.observe(this) { isLoading ->
            binding.refreshButton.isEnabled = !isLoading
        }

        viewModel.error.observe(this) { error ->
            if (!error.isNullOrBlank()) {
                Toast.makeText(this, error, Toast.LENGTH_LONG).show()
            }
        }

        viewModel.searchQuery.observe(this) {
            applyFilters()
        }

        // Setup Ads
        val adManager = AdManager(this)
        // Collection lasts as long as the lifecycle scope, and setupBanner runs again for each
        // non-null config.
        lifecycleScope.launch {
            viewModel.remoteConfig.collect { config ->
                config?.let { adManager.setupBanner(binding.adContainer, it.ads) }
            }
        }

        // The first load does not force a refresh. Only the refresh button passes true.
        viewModel.loadChannels(forceRefresh = false)
    }

    private fun setupControls() {
        // "All" and "Favourites" go through setSelectedCategory as plain names. Mapping them to a
        // view state is left to the view model.
        binding.filterAll.setOnClickListener { viewModel.setSelectedCategory("All") }
        binding.filterFavourites.setOnClickListener { viewModel.setSelectedCategory("Favourites") }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Sends the whole text after every edit, and null becomes an empty string.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchQuery(s?.toString().orEmpty())
            }
        })

        // Done and Search move focus to the list and return true, which consumes the action. Other
        // actions return false, so default handling runs.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_SEARCH -> {
                    binding.channelRecyclerView.requestFocus()
                    true
                }
                else -> false
            }
        }

        binding.refreshButton.setOnClickListener {
            viewModel.loadChannels(forceRefresh = true)
        }

        binding.logoutButton.setOnClickListener {
            authPrefs.clear()
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing this screen means Back from login does not return to the channel list.
            finish()
        }
    }

    override fun onBackPressed() {
        // Any state other than Categories, including a null value before the first state, goes to
        // navigateBack. Only Categories leaves the screen.
        if (viewModel.viewState.value !is ChannelListViewModel.ViewState.Categories) {
            viewModel.navigateBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun updateFilterChipUI(state: ChannelListViewModel.ViewState) {
        val isAllSelected = state is ChannelListViewModel.ViewState.Categories
        val isFavSelected = state is ChannelListViewModel.ViewState.Favourites

        // The All chip changes both its background and text colour. The Favourites chip changes
        // only its background.
        binding.filterAll.background = getDrawable(if (isAllSelected) R.drawable.bg_cyber_button else R.drawable.bg_glass_chip)
        binding.filterAll.setTextColor(getColor(if (isAllSelected) R.color.background else R.color.textPrimary))
        
        binding.filterFavourites.background = getDrawable(if (isFavSelected) R.drawable.bg_cyber_button else R.drawable.bg_glass_chip)
    }

    private fun applyFilters() {
        // A null query becomes an empty string. An empty string is contained in every name, so it
        // matches everything.
        val searchQuery = viewModel.searchQuery.value?.trim()?.lowercase().orEmpty()
        
        if (viewModel.viewState.value is ChannelListViewModel.ViewState.Categories) {
            // Example: the query "spo" keeps a group named "Sports", because both sides are
            // lowercased before contains.
            val filteredCategories = viewModel.categoryGroups.value?.filter { 
                it.name.lowercase().contains(searchQuery) 
            } ?: emptyList()
            categoryAdapter.submitList(filteredCategories)
            binding.channelRecyclerView.visibility = if (filteredCategories.isEmpty()) View.GONE else View.VISIBLE
            binding.noResultsText.visibility = if (filteredCategories.isEmpty()) View.VISIBLE else View.GONE
            binding.noResultsText.text = "No categories found"
            return
        }

        // Example: the query "news" in Channels("Sports") keeps "Sky News" only if its category is
        // "Sports". A null category counts as "Other".
        val filteredChannels = allChannels.filter { channel ->
            val matchesSearch = searchQuery.isEmpty() || channel.name.lowercase().contains(searchQuery)
            
            val matchesFilter = when (val state = viewModel.viewState.value) {
                is ChannelListViewModel.ViewState.Favourites -> authPrefs.isFavourite(channel.name)
                is ChannelListViewModel.ViewState.Channels -> (channel.category ?: "Other") == state.category
                else -> true
            }
            
            matchesSearch && matchesFilter
        }

        if (filteredChannels.isEmpty()) {
            binding.channelRecyclerView.visibility = View.GONE
            // Favourites gets its own message. Both other states show "No channels found".
            binding.noResultsText.text = if (viewModel.viewState.value is ChannelListViewModel.ViewState.Favourites) "No favourites added yet" else "No channels found"
            binding.noResultsText.visibility = View.VISIBLE
        } else {
            binding.channelRecyclerView.visibility = View.VISIBLE
            binding.noResultsText.visibility = View.GONE
        }

        // Submits even an empty result, so rows from the last filter are cleared.
        adapter.submitList(filteredChannels)
    }
}
