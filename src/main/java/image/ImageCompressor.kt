/*
 * Re-encodes an image at a set quality in its own format after correcting orientation; isAllowed
 * turns true only once a compression has run.
 */
package image

import android.graphics.BitmapFactory
import image.utils.ImageUtils
import java.io.File

class ImageCompressor(
  val quality: Int,
) : FileHandler {
  var compressed = false

  override fun isAllowed(imageFile: File): Boolean = compressed

  override fun resolveFile(imageFile: File): File = ImageUtils.compressTo(
    imageFile,
    ImageUtils.fixOrientation(imageFile, BitmapFactory.decodeFile(imageFile.absolutePath)),
    ImageUtils.formatOf(imageFile),
    quality,
  ).also { compressed = true }
}
