/*
 * Treats the uri string as a plain file path and compresses that file into a new JPEG. The output
 * goes in the images folder under the app's files directory and is named by the current time in
 * milliseconds.
 */
package app.core2

import android.app.Application
import image.compress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

class ImageSaver(private val application: Application) {

    suspend fun saveImage(uri: String): File {
        val outputPath = Ref.ObjectRef<String>().apply { element = "" }

        val directory = application.filesDir.absolutePath + "/images/"
        val imageDirectory = File(directory)

        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs()
        }

        outputPath.element = "$directory${System.currentTimeMillis()}.jpeg"

        val sourceFile = File(uri)

        // The folder is created and the output path fixed on the calling thread; only the
        // compression itself runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            compress(JpegCompressAction(50, outputPath), application, sourceFile)
        }
    }


}
