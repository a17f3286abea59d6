/*
 * Builds LoginViewModel for ViewModelProvider and passes it the application context rather than
 * the caller's, so the ViewModel, which can outlive an activity, never holds one.
 */
package com.zenledex.iptvplayer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoginViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * Only LoginViewModel is supported; any other requested class throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of LoginViewModel, such as
        // ViewModel itself.
        return if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            LoginViewModel(context.applicationContext) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
