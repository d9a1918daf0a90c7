/*
 * Names, shrinks and stores inspection photos in an inspection folder under the app's private
 * files directory. originFile hands out a timestamped destination for the raw capture.
 * compressPhoto later decodes that capture, scales it down, writes a quality-50 JPEG under a new
 * timestamped name, deletes the raw file and returns the result's canonical path.
 */
package app.photo2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

class PhotoFileProcessor(
  private val context: Context,
) {
  val originFile: File?
    get() = photoDirectory?.let { createTimestampedFile(it, "_origin.jpg") }

  fun compressPhoto(
    path: String,
    originName: String,
  ): String {
    var bitmap = BitmapFactory.decodeFile(path)
    val originWidth = bitmap.width
    val originHeight = bitmap.height
    val widthToHeightRatio = originWidth * 1.0 / originHeight
    val heightToWidthRatio = originHeight * 1.0 / originWidth

    // Example: 4000x3000 is landscape, so the width becomes min(1600, 3000*0.75)=1600 and the
    // height 1600*0.75=1200. A 3000x4000 image takes the else branch, with height min(900,
    // 2200)=900 and width 675. Square images also take the else branch.
    if (originWidth > 1600 || originHeight > 900) {
      if (bitmap.width > bitmap.height) {
        val newWidth = min(1600.0, originHeight * 0.75).toInt()
        bitmap =
          Bitmap.createScaledBitmap(
            bitmap,
            newWidth,
            (newWidth * heightToWidthRatio).toInt(),
            true,
          )
      } else {
        val newHeight = min(900.0, originHeight * 0.55).toInt()
        bitmap =
          Bitmap.createScaledBitmap(
            bitmap,
            (newHeight * widthToHeightRatio).toInt(),
            newHeight,
            true,
          )
      }
    }
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)

    val photoDirectory = photoDirectory ?: throw RuntimeException("Files directory not exist")
    val resultFile = createTimestampedFile(photoDirectory, ".jpg")
    resultFile.createNewFile()
    val fos = FileOutputStream(resultFile)
    fos.write(stream.toByteArray())
    fos.close()

    val origin = File(photoDirectory, originName)
    // Only the raw file named originName in the same folder is removed, and a failed delete is
    // ignored.
    origin.delete()

    return resultFile.canonicalPath
  }

  private fun createTimestampedFile(
    dir: File,
    extension: String,
  ): File =
    File(
      dir,
      SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis()) + extension,
    )

  private val photoDirectory: File?
    get() {
      val root = context.applicationContext.filesDir
      // mkdirs runs on every read; the getter returns null when filesDir is missing or the folder
      // still does not exist.
      val dir = if (root == null) null else File(root, "inspection").apply { mkdirs() }
      return dir.takeIf { it?.exists() == true }
    }

  private companion object {
    const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
  }
}
