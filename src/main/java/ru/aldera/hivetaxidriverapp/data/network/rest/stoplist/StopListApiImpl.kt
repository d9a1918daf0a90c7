/*
 * Downloads a text block list with an HTTP GET and turns it into a list of lines. A 200 body is
 * read byte by byte and logged with the status code. It is then trimmed, has a fixed store-page
 * URL prefix removed wherever it occurs, and is split on newlines. Any other status or an
 * IOException yields null.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

import app.logging.ErrorLogger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class StopListApiImpl : StopListApi {

    override suspend fun getBlockList(url: String): List<String>? {
        var connection: HttpURLConnection? = null
        try {
            var remoteBlockListRaw: String? = null
            connection = URL(url).openConnection() as HttpURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            connection.instanceFollowRedirects = true
            connection.useCaches = false
            connection.doInput = true
            // Only 200 counts; any other status leaves the raw text null, so the call logs and
            // then returns null.
            if (connection.responseCode == 200) {
                val output = ByteArrayOutputStream()
                val input = connection.inputStream
                var i: Int
                while (input.read().also { i = it } != -1) {
                    output.write(i)
                }
                output.close()
                remoteBlockListRaw = output.toString()
            }
            ErrorLogger.logger.apply {
                tag("STOP_LIST")
                log("<-- ${connection.responseCode} \n " + remoteBlockListRaw)
            }
            connection.disconnect()
            if (remoteBlockListRaw != null) {
                // Trimming drops leading and trailing whitespace and control characters, and an
                // empty body still gives a list holding one empty string.
                val blockList = remoteBlockListRaw.trim { it <= ' ' }
                    .replace("https://play.google.com/store/apps/details?id=", "")
                return blockList.split("\n".toRegex())
            } else {
                return null
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            connection?.disconnect()
            return null
        }
    }
}
