/*
 * Keeps an untyped list whose elements depend on the constructor used. It holds n_2 wrappers built
 * from a JSON array, strings added through a, or a list passed in as is. resolveTypes reads the
 * same list as c_2 pairs.
 */
package app.params

import app.params.c_2
import com.facebook.v_2
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import s8.n_2

class RequestParams : v_2 {
    @JvmField
    val entries: ArrayList<Any?>

    constructor(params: JSONArray?) {
        entries = ArrayList()
        if (params != null) {
            for (i in 0 until params.length()) {
                val param = params.optJSONObject(i)
                if (param != null) entries.add(n_2(param))
            }
        }
    }

    override fun a(
        key: String,
        value: String
    ) {
        // Only the value is URL-encoded, so key q with value "a b&c" becomes q=a+b%26c.
        entries.add(
            String.format(
                Locale.US,
                "%s=%s",
                key,
                URLEncoder.encode(value, "UTF-8")
            )
        )
    }

    @Synchronized
    fun resolveTypes(type: Class<*>?, parent: Class<*>?): ArrayList<Any?> {
        val types = ArrayList<Any?>()
        // A null parent throws at once. When type already extends parent, the result is just
        // [parent]; otherwise each distinct pair.b is collected.
        if (parent!!.isAssignableFrom(type)) {
            types.add(parent)
            return types
        }
        for (pair in entries as ArrayList<c_2?>) if (pair!!.a.isAssignableFrom(
                type
            ) && parent.isAssignableFrom(pair.b)
        ) {
            if (!types.contains(pair.b)) types.add(pair.b)
        }
        return types
    }

    constructor(kind: Int) {
        // Every kind starts with an empty list.
        when (kind) {
            2 -> entries = ArrayList()
            else -> entries = ArrayList()
        }
    }

    constructor(entries: ArrayList<Any?>) {
        this.entries = entries
    }
}
