/*
 * Drives ChannelListActivity under Robolectric against FakePanel: each test saves credentials,
 * starts the screen and checks what the list shows. With the player API up, categories and streams
 * come from it and no playlist file is written. With apiUp false, the screen falls back to the
 * downloaded M3U and keeps it as playlist.m3u in filesDir. The tests also cover refresh, browsing
 * into a category and back, search, favourites, logout, remote ad banners and clearing the cache.
 */
package com.zenledex.iptvplayer

import android.view.View
import android.webkit.WebView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChannelListActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own FakePanel. Its server
     * starts on construction, and stop shuts it down.
     */
    private val panel = FakePanel()
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private val playlistFile by lazy { File(app.filesDir, "playlist.m3u") }

    @After
    fun stop() = panel.server.shutdown()

    /** Starts the screen as auto-login does, with saved credentials (the base URL typed with a "/"). */
    private fun start(): ChannelListActivity {
        // Together with the stream 11 assertion, this checks that a trailing slash in the saved
        // base URL never doubles the slash in built stream URLs.
        AuthPrefs(app).saveCredentials(Credentials("user", "pass", panel.baseUrl + "/"))
        return Robolectric.buildActivity(ChannelListActivity::class.java).setup().get()
    }

    /**
     * Reads the list held by the ChannelAdapter, so this only works while the RecyclerView's
     * adapter is a ChannelAdapter.
     */
    private fun ChannelListActivity.channels() = (binding.channelRecyclerView.adapter as ChannelAdapter).currentList

    @Test
    fun loadsChannelsFromPlayerApiGroupedIntoCategories() {
        val activity = start()
        val list = activity.binding.channelRecyclerView

        // The API gives category UK (id 7) holding stream 11, and stream 12 with an empty
        // category_id, which the screen files under Other. That makes one channel each and two
        // categories.
        assertTrue(list.row("UK").hasText("1 Channels"))
        assertTrue(list.row("Other").hasText("1 Channels"))
        assertEquals("2 categories", activity.binding.categoryCountLabel.text)
        assertEquals(View.VISIBLE, list.row("UK").findViewById<View>(R.id.categoryFlag)!!.visibility)
        assertEquals(View.VISIBLE, list.row("Other").findViewById<View>(R.id.categoryIcon)!!.visibility)

        list.row("UK").performClick()
        waitUntil { activity.channels().isNotEmpty() }
        // The stream URL is built as base/live/username/password/stream_id.ts from the saved
        // credentials and stream_id 11.
        assertEquals("${panel.baseUrl}/live/user/pass/11.ts", activity.channels().single().streamUrl)
        // Loading through the API must neither fetch nor cache the M3U.
        assertFalse(playlistFile.exists())
    }

    @Test
    fun loadsDownloadedPlaylistWhenPlayerApiFails() {
        panel.apiUp = false
        val list = start().binding.channelRecyclerView

        // The M3U has News One and News Two under News, and Loose Channel with no group.
        assertTrue(list.row("News").hasText("2 Channels"))
        // The cached file keeps the playlist's raw text, starting with its header line.
        assertTrue(playlistFile.readText().startsWith("#EXTM3U"))
    }

    @Test
    fun droppedDownloadShowsToastAndCachesNothing() {
        panel.apiUp = false
        // The server cuts the connection during the body, so the download fails after it has
        // begun, and no partial file may be left behind.
        panel.dropPlaylist = true
        start()

        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to load playlist") == true }
        assertFalse(playlistFile.exists())
    }

    @Test
    fun refreshDownloadsPlaylistAgain() {
        panel.apiUp = false
        val activity = start()
        // Waits for the first load to show News, so the refresh below is what picks up the new
        // entry.
        activity.binding.channelRecyclerView.row("News")

        // Appends a Music channel to the panel's playlist. Only a new download can show it, since
        // the cached file lacks it.
        panel.playlist += "#EXTINF:-1 group-title=\"Music\",Hits\n${panel.baseUrl}/live/user/pass/4.ts\n"
        activity.binding.refreshButton.performClick()

        activity.binding.channelRecyclerView.row("Music")
    }

    @Test
    fun browseOpensCategoryIncludingOtherAndBackReturns() {
        panel.apiUp = false
        val activity = start()

        activity.binding.channelRecyclerView.row("Other").performClick()
        // Loose Channel has no group-title, so it lands in Other, and the label switches to the
        // category's name.
        waitUntil { activity.channels().isNotEmpty() }
        assertEquals("Other", activity.binding.channelLabel.text)
        assertEquals(listOf("Loose Channel"), activity.channels().map { it.name })

        // Back from a category returns to the category list instead of leaving the activity.
        activity.onBackPressed()
        waitUntil { activity.binding.channelLabel.text == "Categories" }
        activity.binding.channelRecyclerView.row("News")
    }

    @Test
    fun searchFiltersCategoriesThenChannels() {
        panel.apiUp = false
        val activity = start()
        val binding = activity.binding
        binding.channelRecyclerView.row("News")

        // Surrounding spaces and case are ignored: "  oth " leaves only the Other category, one
        // row.
        binding.searchEditText.setText("  oth ")
        waitUntil { binding.channelRecyclerView.adapter!!.itemCount == 1 }
        binding.searchEditText.setText("zzz")
        waitUntil { binding.noResultsText.visibility == View.VISIBLE }
        assertEquals("No categories found", binding.noResultsText.text)

        binding.searchEditText.setText("")
        // The search is cleared before opening News. Then "TWO" filters that category's channels
        // by name, again ignoring case.
        binding.channelRecyclerView.row("News").performClick()
        binding.searchEditText.setText("TWO")
        waitUntil { activity.channels().map { it.name } == listOf("News Two") }
    }

    @Test
    fun starTogglesFavouriteAndChipListsFavourites() {
        panel.apiUp = false
        val activity = start()
        val binding = activity.binding
        // With nothing saved as a favourite, the Favourites chip shows the empty message.
        binding.filterFavourites.performClick()
        waitUntil { binding.noResultsText.text == "No favourites added yet" }

        binding.filterAll.performClick()
        binding.channelRecyclerView.row("News").performClick()
        val star = binding.channelRecyclerView.row("News One").findViewById<View>(R.id.favouriteButton)!!
        // Favourites are keyed by channel name, as the isFavourite check shows.
        star.performClick()
        assertTrue(AuthPrefs(app).isFavourite("News One"))
        // Waits for the row to be rebound with the filled star drawable.
        waitUntil { shadowOf(binding.channelRecyclerView.row("News One").findViewById<android.widget.ImageButton>(R.id.favouriteButton)!!.drawable).createdFromResId == android.R.drawable.btn_star_big_on }

        binding.filterFavourites.performClick()
        waitUntil { activity.channels().map { it.name } == listOf("News One") }
        // Removing the last favourite while the Favourites chip is on empties the list again.
        binding.channelRecyclerView.row("News One").findViewById<View>(R.id.favouriteButton)!!.performClick()
        waitUntil { binding.noResultsText.text == "No favourites added yet" }
    }

    @Test
    fun logoutClearsCredentialsAndOpensLogin() {
        val activity = start()
        activity.binding.logoutButton.performClick()

        assertNull(AuthPrefs(app).getCredentials())
        // nextStartedActivity is the intent the activity asked to start; Robolectric records it
        // rather than launching it.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun remoteAdsSetUpBanner() {
        // A custom ad's HTML is shown in a WebView added as the container's first child.
        panel.config = """{"servers":[],"ads":{"enabled":true,"ad_type":"custom","custom_html":"<b>Ad</b>"}}"""
        val custom = start().binding.adContainer
        waitUntil { custom.visibility == View.VISIBLE }
        assertTrue(custom.getChildAt(0) is WebView)

        // For the admob type, the test checks only the toast that this code shows.
        panel.config = """{"servers":[],"ads":{"enabled":true,"ad_type":"admob","banner_unit_id":"unit"}}"""
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "AdMob Banner Active (Stub)" }
    }

    @Test
    fun adManagerHidesDisabledBannerAndShowsInterstitial() {
        val adManager = AdManager(app)
        val container = android.widget.FrameLayout(app)
        // With the first argument false, setupBanner hides the container even though custom HTML
        // is given.
        adManager.setupBanner(container, AdConfig(false, "custom", null, "unit", "<b>Ad</b>"))
        assertEquals(View.GONE, container.visibility)

        adManager.showInterstitial(AdConfig(true, "admob", null, "unit", null))
        assertEquals("Interstitial Ad Triggered (Remote)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearCacheDeletesPlaylistThenCallsBack() {
        panel.apiUp = false
        start().binding.channelRecyclerView.row("News")
        assertTrue(playlistFile.exists())
        // A ViewModel made separately from the activity's still finds the same file in filesDir.
        val viewModel = ChannelListViewModelFactory(app).create(ChannelListViewModel::class.java)
        var done = false

        // waitUntil idles the looper until the callback has set done, and only then is the file
        // checked.
        viewModel.clearCache { done = true }
        waitUntil { done }
        assertFalse(playlistFile.exists())
    }
}
