/*
 * Runs the login screen. It goes straight to the channel list when the view model already holds
 * credentials; otherwise it shows a form whose base URL field is filled from a server spinner. The
 * spinner starts from string resources and is replaced by remote-config servers collected from the
 * view model. Tapping login trims the fields, checks them through the repository in a coroutine,
 * and on success saves the credentials and moves on. Both spinner listeners and the login handler
 * share the base URL input, so the last spinner selection overwrites anything typed there.
 */
package com.zenledex.iptvplayer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zenledex.iptvplayer.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Built by LoginViewModelFactory with this activity. It is created on first access, which is
     * the saved-credentials check at the start of onCreate.
     */
    private val viewModel: LoginViewModel by viewModels {
        LoginViewModelFactory(this)
    }
    /**
     * A separate repository instance owned by this activity and used only to validate credentials
     * on login.
     */
    private val repository = IptvRepository()

    companion object {
        private const val DEFAULT_BASE_URL = "http://media-host.example:8080"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check if already logged in
        if (viewModel.existingCredentials() != null) {
            startActivity(Intent(this, ChannelListActivity::class.java))
            finish()
            // Returning before inflation leaves the lateinit binding unset on this path, which is
            // harmless because nothing after this point runs.
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pre-fill with default server
        binding.baseUrlInput.setText(DEFAULT_BASE_URL)
        
        // Setup server spinner
        setupServerSpinner()

        // Allow clicking anywhere on the spinner container to open the dropdown
        binding.serverSpinner.parent?.let { parent ->
            if (parent is View) {
                // Forwards a tap on the spinner's parent view to the spinner, so the whole
                // container opens the dropdown.
                parent.setOnClickListener {
                    binding.serverSpinner.performClick()
                }
            }
        }

        // Fetch and observe remote config
        viewModel.fetchRemoteConfig()
        
        // A null config is skipped; a non-empty server list replaces the resource-backed spinner
        // items with the remote ones.
        lifecycleScope.launch {
            viewModel.remoteConfig.collect { config ->
                if (config != null) {
                    if (config.servers.isNotEmpty()) {
                        updateServerSpinner(config.servers)
                    } else {
                        Log.w("LoginActivity", "Remote config fetched but servers list is empty")
                        Toast.makeText(this@LoginActivity, "No servers found in remote config", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Each non-null error value shows as a long toast; null values are ignored.
            viewModel.remoteConfigError.collect { error ->
                if (error != null) {
                    Toast.makeText(this@LoginActivity, error, Toast.LENGTH_LONG).show()
                }
            }
        }

        binding.loginButton.setOnClickListener {
            val username = binding.usernameInput.text.toString().trim()
            val password = binding.passwordInput.text.toString().trim()
            val baseUrl = binding.baseUrlInput.text.toString().trim()

            // Checks the trimmed values, so a field holding only spaces counts as empty.
            if (username.isEmpty() || password.isEmpty() || baseUrl.isEmpty()) {
                Toast.makeText(this, "All fields are required", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val creds = Credentials(username, password, baseUrl)

            // Disable button and show loading state
            binding.loginButton.isEnabled = false
            binding.statusText.text = "Please wait, playlist is downloading..."
            binding.statusText.visibility = View.VISIBLE

            // The button stays disabled while validation runs, so repeated taps cannot start
            // overlapping checks; it is re-enabled whatever the result.
            lifecycleScope.launch {
                val success = repository.validateCredentials(creds)

                // Re-enable button and hide loading state
                binding.loginButton.isEnabled = true
                binding.statusText.visibility = View.GONE

                if (!success) {
                    Toast.makeText(
                        this@LoginActivity,
                        "Login failed: invalid credentials",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Credentials are saved before the channel list starts, and finish() removes
                    // this screen from the back stack.
                    viewModel.save(creds)
                    startActivity(Intent(this@LoginActivity, ChannelListActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * The listener captures the same servers list the adapter was built from, so a spinner
     * position maps straight to that server's url.
     */
    private fun updateServerSpinner(servers: List<ServerInfo>) {
        val serverNames = servers.map { it.name }
        val adapter = ArrayAdapter(this, R.layout.spinner_item, serverNames)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.serverSpinner.adapter = adapter

        binding.serverSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Guards the index, so a position outside the list leaves the field unchanged.
                if (position < servers.size) {
                    binding.baseUrlInput.setText(servers[position].url)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Names and URLs come from two separate resource arrays paired only by index. For example,
     * selecting position 1 writes server_urls[1] into the base URL field.
     */
    private fun setupServerSpinner() {
        val serverNames = resources.getStringArray(R.array.server_names)
        val adapter = ArrayAdapter(this, R.layout.spinner_item, serverNames)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.serverSpinner.adapter = adapter

        binding.serverSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val serverUrls = resources.getStringArray(R.array.server_urls)
                // If server_urls is shorter than server_names, choosing a name with no matching
                // URL leaves the field as it is.
                if (position < serverUrls.size) {
                    binding.baseUrlInput.setText(serverUrls[position])
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
