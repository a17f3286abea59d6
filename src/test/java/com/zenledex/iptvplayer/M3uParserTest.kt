/*
 * Checks M3uParser on a temporary playlist with commas inside a quoted group and inside the name,
 * a blank logo and group, a comment line between #EXTINF and its URL, and a URL with no #EXTINF of
 * its own.
 */
package com.zenledex.iptvplayer

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class M3uParserTest {

    @Test
    fun parsesAttributesNamesAndChannelsWithoutGroup() {
        val file = File.createTempFile("playlist", ".m3u").apply { deleteOnExit() }
        file.writeText(
            """
            #EXTM3U
            #EXTINF:-1 tvg-id="1" tvg-logo="http://logo/1.png" group-title="News, World",BBC One, HD
            http://host/live/u/p/1.ts

            #EXTINF:-1 tvg-logo="" group-title=" ",Loose
            #EXTVLCOPT:http-user-agent=Player
            http://host/live/u/p/2.ts
            http://host/orphan.ts
            """.trimIndent()
        )

        // The last URL is dropped because the previous channel already used its info, and the
        // blank tvg-logo and group-title become null.
        assertEquals(
            listOf(
                Channel("BBC One, HD", "http://logo/1.png", "http://host/live/u/p/1.ts", "News, World"),
                Channel("Loose", null, "http://host/live/u/p/2.ts", null)
            ),
            M3uParser().parse(file)
        )
    }
}
