/*
 * Saves an image one of two ways chosen by mode: mode 0 copies it onto the target File, and any
 * other mode re-encodes it at quality 100 into the target format.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import image.utils.ImageUtils
import java.io.File

class ImageSaver(
  val target: Any,
  val mode: Int,
) : FileHandler {
  /**
   * Mode 0 allows only a file already at the target path; other modes allow only a file whose
   * format matches the target.
   */
  override fun isAllowed(file: File): Boolean = mode == 0 && file.absolutePath == (target as File).absolutePath ||
    (mode != 0 && target as Bitmap.CompressFormat == ImageUtils.formatOf(file))

  override fun resolveFile(file: File): File = if (mode == 0) {
    val dest = target as File
    file.copyTo(dest, true)
    dest
  } else {
    ImageUtils.compressTo(file, ImageUtils.fixOrientation(file, BitmapFactory.decodeFile(file.absolutePath)),
      target as Bitmap.CompressFormat, 100)
  }
}
