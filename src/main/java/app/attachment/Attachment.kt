/*
 * Holds an attachment's id, optional title and uri, and mutable selection flag.
 */
package app.attachment

import android.net.Uri

class Attachment(
    val id: Int,
    val title: String?,
    val uri: Uri?,
    var selected: Boolean,
)
