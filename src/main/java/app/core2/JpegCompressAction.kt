/*
 * Adds three steps to an image compression builder, in order: a compressor at the given quality, a
 * JPEG-format saver step and a saver step for the output file. The path is read when invoke runs,
 * so the reference must already be set.
 */
package app.core2

import android.graphics.Bitmap
import image.ImageSaver
import image.ImageCompressBuilder
import image.ImageCompressor
import java.io.File
import kotlin.jvm.internal.Ref

class JpegCompressAction(
    private val quality: Int,
    private val outputPath: Ref.ObjectRef<String>
) : Function1<ImageCompressBuilder, Unit> {

    override fun invoke(builder: ImageCompressBuilder) {
        builder.steps += ImageCompressor(quality)
        builder.steps += ImageSaver(Bitmap.CompressFormat.JPEG, 1)
        builder.steps += ImageSaver(File(outputPath.element), 0)
    }

}
