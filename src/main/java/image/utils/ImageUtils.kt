package image.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File

object ImageUtils {

    /** PNG and WEBP by file extension; anything else counts as JPEG. */
    fun formatOf(file: File): Bitmap.CompressFormat = when (file.extension.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.JPEG
    }

    /** The bitmap turned upright by the file's EXIF orientation. */
    fun fixOrientation(file: File, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Writes bitmap in format at quality in place of file; a different format gets the matching extension. Returns
     * the written file.
     */
    fun compressTo(file: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): File {
        val result = if (format == formatOf(file)) file else File(file.parentFile, file.nameWithoutExtension + "." + extensionOf(format))
        file.delete()
        result.outputStream().use { bitmap.compress(format, quality, it) }
        return result
    }

    private fun extensionOf(format: Bitmap.CompressFormat): String = when (format) {
        Bitmap.CompressFormat.PNG -> "png"
        Bitmap.CompressFormat.JPEG -> "jpg"
        else -> "webp"
    }
}
