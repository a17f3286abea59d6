/*
 * Describes one category row: its name, its channel count and an optional flag image URL.
 */
package com.zenledex.iptvplayer

data class CategoryGroup(
    val name: String,
    val channelCount: Int,
    val flagUrl: String? = null
)
