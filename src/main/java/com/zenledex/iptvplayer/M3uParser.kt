/*
 * Reads an M3U playlist line by line into channels. Each #EXTINF line is kept as pending info, and
 * the next line that is neither empty nor a # comment becomes that channel's stream URL. The name,
 * logo and group are taken from that info.
 */
package com.zenledex.iptvplayer

import java.io.File

class M3uParser {

    fun parse(file: File): List<Channel> {
        val channels = mutableListOf<Channel>()
        var info: String? = null
        file.forEachLine { raw ->
            val line = raw.trim()
            // Read into a val because info is a var captured by the lambda, which rules out a
            // smart cast to non-null.
            val extInf = info
            if (line.startsWith("#EXTINF")) {
                info = line
            } else if (line.isNotEmpty() && !line.startsWith("#") && extInf != null) {
                // The name follows the comma after the attributes, whose quoted values may hold commas.
                channels.add(
                    Channel(
                        name = extInf.substringAfterLast('"').substringAfter(',').trim(),
                        logoUrl = attribute(extInf, "tvg-logo"),
                        streamUrl = line,
                        category = attribute(extInf, "group-title")
                    )
                )
                // Clearing the info means a second URL without its own #EXTINF line is skipped.
                info = null
            }
        }
        return channels
    }

    /**
     * A missing attribute and a blank one, such as tvg-logo="", both give null.
     */
    private fun attribute(extInf: String, key: String): String? =
        Regex("$key=\"([^\"]*)\"").find(extInf)?.groupValues?.get(1)?.takeIf { it.isNotBlank() }
}
