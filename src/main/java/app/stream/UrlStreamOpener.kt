/*
 * Opens a URL string as an InputStream; malformed input throws MalformedURLException, and closing
 * the stream is left to the caller.
 */
package app.stream

import com.ironsource.sdk.utils.a.a_2
import java.io.IOException
import java.io.InputStream
import java.net.URL

 object UrlStreamOpener : a_2 {

    @Throws(IOException::class)
    override fun a(url: String): InputStream {
        val myUrl = URL(url)
        val conn: InputStream = myUrl.openStream()
        return conn
    }
}
