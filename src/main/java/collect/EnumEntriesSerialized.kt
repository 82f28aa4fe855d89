/*
 * Acts as a serialization proxy that keeps only the enum class, taken from the array's component
 * type, and on reading passes that class's enumConstants to n_2.f.
 */
package collect

import com.facebook.appevents.n_2
import java.io.Serializable

class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<Enum<*>>

    private fun readResolve(): Any = n_2.f(enumClass.enumConstants)

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
