/*
 * Builds a list of live channels from a server's credentials. It first tries a JSON player API and
 * falls back to an M3U playlist, which is cached in the app's files directory. validateCredentials
 * checks the playlist first and the API second, while loadChannels goes the other way. The cached
 * playlist file is the only state the methods share: loadChannels reads and fills it, and
 * clearPlaylist removes it. The public methods switch to the IO dispatcher, and the private
 * helpers make blocking calls that rely on that.
 */
package com.zenledex.iptvplayer

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

class IptvRepository(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build(),
    private val parser: M3uParser = M3uParser()
) {

    private data class ApiCategory(
        val id: Int,
        val name: String
    )

    /**
     * Optional fields are null when the JSON leaves them out or they are blank, because
     * fetchStreams turns empty strings into null.
     */
    private data class ApiStream(
        val id: Int,
        val name: String,
        val logoUrl: String?,
        val categoryId: Int?,
        val streamType: String?,
        val directSource: String?
    )

    /**
     * Once the file is gone, the next loadChannels that reaches the playlist path downloads it
     * again, even when forceRefresh is false.
     */
    suspend fun clearPlaylist(context: Context) = withContext(Dispatchers.IO) {
        val file = getPlaylistFile(context)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Returns true if the playlist response starts like an M3U file, or else if the API yields at
     * least one stream. Playlist IOExceptions count as invalid, and API errors are already
     * swallowed inside the fetch methods.
     */
    suspend fun validateCredentials(credentials: Credentials): Boolean =
        withContext(Dispatchers.IO) {
            val url = buildPlaylistUrl(credentials)
            val request = Request.Builder()
                .url(url)
                .build()
            val isPlaylistValid = try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@use false
                    }
                    val body = response.body ?: return@use false
                    // Only one read is made, so the marker must appear within the first chunk the
                    // stream hands back, which is at most 1024 bytes.
                    val sample = ByteArray(1024)
                    val read = body.byteStream().read(sample)
                    if (read <= 0) {
                        return@use false
                    }
                    // Uppercasing lets markers match whatever their case, so a body that starts
                    // with "#extm3u" still passes.
                    val headText = String(sample, 0, read, Charsets.UTF_8).uppercase(Locale.ROOT)
                    headText.contains("#EXTM3U") || headText.contains("#EXTINF")
                }
            } catch (e: IOException) {
                false
            }

            if (isPlaylistValid) {
                return@withContext true
            }

            // Fall back to the player API when the playlist endpoint does not answer with a playlist
            tryLoadFromApi(credentials).isNotEmpty()
        }

    suspend fun loadChannels(
        context: Context,
        credentials: Credentials,
        forceRefresh: Boolean
    ): List<Channel> = withContext(Dispatchers.IO) {
        // A non-empty API result returns here without touching the cache, so forceRefresh only
        // matters when the API gives nothing.
        tryLoadFromApi(credentials).takeIf { it.isNotEmpty() }?.let { return@withContext it }

        val file = getPlaylistFile(context)
        // The cached file is reused unless a refresh is forced, and a failed download's
        // IOException goes up to the caller.
        if (forceRefresh || !file.exists()) {
            downloadPlaylist(credentials, file)
        }
        parser.parse(file)
    }

    private fun getPlaylistFile(context: Context): File {
        return File(context.filesDir, PLAYLIST_FILE)
    }

    private fun downloadPlaylist(credentials: Credentials, target: File) {
        val url = buildPlaylistUrl(credentials)
        val request = Request.Builder()
            .url(url)
            .build()
        // The call blocks, and use closes the response on every path, including the throws below.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Playlist download failed: ${response.code}")
            }
            val body = response.body ?: throw IOException("Empty playlist response")
            // Written aside and moved in place once whole, so a dropped download caches nothing.
            val partial = File(target.path + ".part")
            FileOutputStream(partial).use { output ->
                body.byteStream().copyTo(output)
            }
            if (!partial.renameTo(target)) throw IOException("Playlist could not be saved")
        }
    }

    private fun buildPlaylistUrl(credentials: Credentials): String {
        val base = credentials.baseUrl.trimEnd('/')
        // Username and password are URI-encoded so characters such as & or spaces cannot break the
        // query string.
        return "$base/get.php?username=${Uri.encode(credentials.username)}&password=${Uri.encode(credentials.password)}" +
            "&type=m3u_plus&output=ts"
    }

    private fun buildApiUrl(credentials: Credentials, action: String): String {
        val base = credentials.baseUrl.trimEnd('/')
        return "$base/player_api.php?username=${Uri.encode(credentials.username)}&password=${Uri.encode(credentials.password)}" +
            "&action=$action"
    }

    private fun buildStreamUrl(credentials: Credentials, stream: ApiStream): String {
        val directSource = stream.directSource
        // Any direct source that starts with "http", whatever its case, is used as it is and skips
        // the built URL.
        if (directSource != null && directSource.startsWith("http", ignoreCase = true)) {
            return directSource
        }
        val base = credentials.baseUrl.trimEnd('/')
        val type = stream.streamType?.lowercase(Locale.ROOT)
        // Only "hls" picks m3u8, and everything else, null included, uses ts. For example, stream
        // 42 of type "HLS" becomes base/live/user/pass/42.m3u8.
        val extension = when (type) {
            "live" -> "ts"
            "hls" -> "m3u8"
            else -> "ts"
        }
        return "$base/live/${Uri.encode(credentials.username)}/${Uri.encode(credentials.password)}/${stream.id}.$extension"
    }

    private fun tryLoadFromApi(credentials: Credentials): List<Channel> {
        // If either fetch fails, the result is an empty list, which sends callers to the playlist
        // path.
        val categories = fetchCategories(credentials) ?: return emptyList()
        val streams = fetchStreams(credentials) ?: return emptyList()
        if (streams.isEmpty()) {
            return emptyList()
        }

        // When category ids repeat, the last one wins. A channel's category is null when its id is
        // missing or not in the map.
        val categoryMap = categories.associateBy { it.id }
        return streams.map { stream ->
            Channel(
                name = stream.name,
                logoUrl = stream.logoUrl,
                streamUrl = buildStreamUrl(credentials, stream),
                category = stream.categoryId?.let { categoryMap[it]?.name }
            )
        }
    }

    private fun fetchCategories(credentials: Credentials): List<ApiCategory>? {
        val url = buildApiUrl(credentials, "get_live_categories")
        val request = Request.Builder()
            .url(url)
            .build()

        // The return null inside use leaves fetchCategories itself. Any exception, JSON parse
        // errors included, also gives null, which marks a failure as opposed to an empty list.
        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val body = response.body?.string() ?: return null
                val array = JSONArray(body)
                val list = mutableListOf<ApiCategory>()
                for (index in 0 until array.length()) {
                    val obj = array.optJSONObject(index) ?: continue
                    // The id is read as a string and then parsed, so entries with a missing or
                    // non-numeric id are skipped.
                    val id = obj.optString("category_id").toIntOrNull() ?: continue
                    val name = obj.optString("category_name")
                    list.add(ApiCategory(id, name))
                }
                list
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun fetchStreams(credentials: Credentials): List<ApiStream>? {
        val url = buildApiUrl(credentials, "get_live_streams")
        val request = Request.Builder()
            .url(url)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val body = response.body?.string() ?: return null
                val array = JSONArray(body)
                val list = mutableListOf<ApiStream>()
                for (index in 0 until array.length()) {
                    val obj = array.optJSONObject(index) ?: continue
                    // Entries with no usable stream_id get the default 0 and are skipped, because
                    // the id is part of the built stream URL.
                    val id = obj.optInt("stream_id", 0)
                    if (id == 0) continue
                    val name = obj.optString("name")
                    // A missing key gives an empty string from optString, which takeIf turns into
                    // null.
                    val logoUrl = obj.optString("stream_icon").takeIf { it.isNotEmpty() }
                    val categoryId = obj.optString("category_id").toIntOrNull()
                    val streamType = obj.optString("stream_type").takeIf { it.isNotEmpty() }
                    val directSource = obj.optString("direct_source").takeIf { it.isNotEmpty() }
                    list.add(
                        ApiStream(
                            id = id,
                            name = name,
                            logoUrl = logoUrl,
                            categoryId = categoryId,
                            streamType = streamType,
                            directSource = directSource
                        )
                    )
                }
                list
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * The playlist is cached under this name in the app's private files directory.
         */
        private const val PLAYLIST_FILE = "playlist.m3u"
    }
}
