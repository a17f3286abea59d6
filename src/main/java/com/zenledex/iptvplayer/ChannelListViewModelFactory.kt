/*
 * Builds ChannelListViewModel for ViewModelProvider from the application context, so the ViewModel
 * never holds an Activity. Any other requested class throws IllegalArgumentException.
 */
package com.zenledex.iptvplayer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChannelListViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(ChannelListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            ChannelListViewModel(context.applicationContext) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
