/*
 * Groups a username, password and base URL into one value with structural equality.
 */
package com.zenledex.iptvplayer

data class Credentials(
    val username: String,
    val password: String,
    val baseUrl: String
)
