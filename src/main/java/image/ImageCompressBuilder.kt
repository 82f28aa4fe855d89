package image

import android.content.Context
import java.io.File

/**
 * The steps a compression runs, in order.
 */
class ImageCompressBuilder {
    val steps: MutableList<FileHandler> = mutableListOf()
}

/**
 * Copies imageFile into the cache, then runs each step until it accepts the file, and returns the last file. The
 * source file is left untouched.
 */
fun compress(block: (ImageCompressBuilder) -> Unit, context: Context, imageFile: File): File {
    val builder = ImageCompressBuilder().also(block)
    var result = imageFile.copyTo(File(context.cacheDir, "compressor/" + imageFile.name), true)
    for (step in builder.steps) {
        while (!step.isAllowed(result)) {
            result = step.resolveFile(result)
        }
    }
    return result
}
