/*
 * Holds one playable stream with its display name, an optional logo and category, and a favourite
 * flag that defaults to false.
 */
package com.zenledex.iptvplayer

data class Channel(
    val name: String,
    val logoUrl: String?,
    val streamUrl: String,
    val category: String?,
    val isFavourite: Boolean = false
)
