/*
 * Exposes positional argument values as a map keyed by parameter. Any slot holding the Absent
 * object counts as not present, so a stored null still counts as a present entry. A key's position
 * in parameterKeys matches its slot in values.
 */
package jsonbinding

import java.util.AbstractMap

import mo.KParameter

import po.x0_2

/** A read-only map that permits null values. */
class ParameterMap(
    val parameterKeys: List<KParameter>,
    val values: Array<Any?>
) : AbstractMutableMap<KParameter, Any?>() {
    override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>>
        get() {
            // Builds a new set on every call, pairing each key with the value at the same index.
            return parameterKeys.mapIndexed { index, key -> AbstractMap.SimpleEntry(key, values[index]) }
                .filterTo(mutableSetOf<MutableMap.MutableEntry<KParameter, Any?>>()) { it.value !== Absent }
        }

    override fun containsKey(key: KParameter): Boolean {
        // The key is cast to x0_2, and its d field indexes values.
        return values[(key as x0_2).d] !== Absent
    }

    override fun get(key: KParameter): Any? {
        val value = values[(key as x0_2).d]
        return if (value !== Absent) value else null
    }

    // Writes are ignored
    override fun put(key: KParameter, value: Any?): Any? = null
}
