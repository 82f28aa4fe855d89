// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow.lite), whose native runtime cannot load on this JVM.
// As the real class does without its native library, it refuses to load any model, so the app's on-device
// classifier never becomes ready and identification takes the server path. Only the members this app calls.
package org.tensorflow.lite

import java.nio.ByteBuffer

class Interpreter(model: ByteBuffer) : AutoCloseable {

    init {
        throw IllegalStateException("TensorFlow Lite runtime is not available here; model of ${model.capacity()} bytes not loaded")
    }

    override fun close() {
    }
}
