/*
 * A dispatcher base that can also be closed, so it works in use or try-with-resources blocks.
 */
package app.di.definitions

import java.io.Closeable

abstract class CloseableDispatcher : AbstractDispatcher(), Closeable, AutoCloseable
