/*
 * Drives LoginActivity under Robolectric against FakePanel, which also answers the remote config
 * request. The tests cover the default server when the config lists none, servers taken from the
 * config, toasts for an empty or failed config, saving credentials and moving to the channel list
 * on login, refusing empty fields or wrong credentials, and skipping the form when credentials are
 * already saved.
 */
package com.zenledex.iptvplayer

import com.zenledex.iptvplayer.databinding.ActivityLoginBinding
import org.junit.After
import org.junit.Assert.assertEquals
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
class LoginActivityTest {
    private val panel = FakePanel()
    private val authPrefs = AuthPrefs(RuntimeEnvironment.getApplication())

    @After
    fun stop() = panel.server.shutdown()

    private fun start() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun logIn(activity: LoginActivity, username: String, password: String) {
        // ActivityLoginBinding.bind picks the form's views out of the layout the activity set as
        // its content.
        val form = ActivityLoginBinding.bind(contentOf(activity))
        form.usernameInput.setText(username)
        form.passwordInput.setText(password)
        form.baseUrlInput.setText(panel.baseUrl)
        form.loginButton.performClick()
        // The tests take the login button being enabled again as the end of the attempt.
        waitUntil { form.loginButton.isEnabled }
    }

    @Test
    fun startShowsLoginFormWithDefaultServer() {
        // An empty server list keeps the built-in default entry and its URL in the form.
        panel.config = """{"servers":[]}"""
        val form = ActivityLoginBinding.bind(contentOf(start()))

        assertEquals("http://media-host.example:8080", form.baseUrlInput.text.toString())
        assertEquals("Default Server", form.serverSpinner.selectedItem)
    }

    @Test
    fun remoteConfigServersReplaceSpinnerEntries() {
        val form = ActivityLoginBinding.bind(contentOf(start()))

        // The default FakePanel config lists Panel A, which replaces the spinner entries and fills
        // in its URL.
        waitUntil { form.serverSpinner.selectedItem == "Panel A" }
        assertEquals("http://a.example:8000", form.baseUrlInput.text.toString())
    }

    @Test
    fun emptyOrFailedRemoteConfigShowsToast() {
        panel.config = """{"servers":[]}"""
        start()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No servers found in remote config" }

        // With the server shut down the config request fails, and the toast carries the error
        // after "Error: ".
        panel.server.shutdown()
        start()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true }
    }

    @Test
    fun loginSavesCredentialsAndOpensChannelList() {
        val activity = start()
        logIn(activity, "user", "pass")

        assertEquals(Credentials("user", "pass", panel.baseUrl), authPrefs.getCredentials())
        assertEquals(ChannelListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginRefusesEmptyFieldsWrongCredentialsAndNoPlaylist() {
        val activity = start()
        logIn(activity, "", "pass")
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast())

        // FakePanel authorises only user/pass, so get.php and player_api.php answer 403 here.
        logIn(activity, "user", "wrong")
        assertEquals("Login failed: invalid credentials", ShadowToast.getTextOfLatestToast())

        // An HTML page instead of a playlist, with the API off as well, must still count as a
        // failed login and save nothing.
        panel.playlist = "<html>maintenance</html>"
        panel.apiUp = false
        // Clears the earlier toast with the same text, so the assertion below sees a new one.
        ShadowToast.reset()
        logIn(activity, "user", "pass")
        assertEquals("Login failed: invalid credentials", ShadowToast.getTextOfLatestToast())
        assertNull(authPrefs.getCredentials())
    }

    @Test
    fun loginFallsBackToPlayerApiWhenPlaylistIsNoPlaylist() {
        // With the API up, a non-playlist answer from get.php is not fatal: login still succeeds
        // through player_api.php.
        panel.playlist = "<html>maintenance</html>"
        val activity = start()
        logIn(activity, "user", "pass")

        assertEquals("user", authPrefs.getCredentials()?.username)
    }

    @Test
    fun savedCredentialsGoStraightToChannelList() {
        // Saved credentials skip the form: the activity starts the channel list and finishes at
        // once.
        authPrefs.saveCredentials(Credentials("user", "pass", panel.baseUrl))
        val activity = start()

        assertEquals(ChannelListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
