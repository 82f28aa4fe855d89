/*
 * Holds a cached response's request and response times, a TLS flag and its headers. writeTo emits
 * them as newline-separated text in this order: sent millis, received millis, 1 or 0 for TLS, the
 * header count, then one "name: value" line per header. The IteratorHolder constructor reads lines
 * back in the same order.
 */
package cache

import da.HeadersBuilder
import hs.BufferedSink
import hs.IteratorHolder
import tr.Headers
import tr.Response

class CacheEntry {

    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean
    val varyHeaders: Headers
    /**
     * Lazy without locking, so the first access is not synchronized across threads.
     */
    val cacheControl by lazy(LazyThreadSafetyMode.NONE) { varyHeaders["Cache-Control"] }
    val contentType by lazy(LazyThreadSafetyMode.NONE) { varyHeaders["Content-Type"] }

    internal constructor(source: IteratorHolder) {
        // A non-numeric line makes toLong throw NumberFormatException.
        sentRequestMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
        receivedResponseMillis = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()

        isTls = source.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0
        val length = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()

        val headersBuilder = HeadersBuilder(2)
        for (i in 0 until length) {
            // Each line is "name: value"; the name is trimmed, the value is kept as is
            val line = source.readUtf8LineStrict(Long.MAX_VALUE)
            val index = line.indexOf(':')
            require(index != -1) { "Unexpected header: $line" }
            // The value keeps its leading space, so "Content-Type: text/html" gives the name
            // "Content-Type" and the value " text/html".
            headersBuilder.add(line.substring(0, index).trim(), line.substring(index + 1))
        }
        varyHeaders = headersBuilder.build()
    }

    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
        sink.writeByte('\n'.toInt())
        sink.writeDecimalLong(receivedResponseMillis)
        sink.writeByte('\n'.toInt())

        sink.writeDecimalLong(if (isTls) 1L else 0L)
        sink.writeByte('\n'.toInt())

        sink.writeDecimalLong(varyHeaders.size.toLong())
        sink.writeByte('\n'.toInt())
        for (i in 0 until varyHeaders.size) {
            sink.writeUtf8(varyHeaders.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(varyHeaders.value(i))
            sink.writeByte('\n'.toInt())
        }
    }

    internal constructor(response: Response) {
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        // TLS is assumed whenever the response carries a handshake.
        this.isTls = response.handshake != null
        this.varyHeaders = response.headers
    }
}
