/*
 * Small standalone helpers for hashing, Bundle creation, string and StringBuilder concatenation,
 * logging and turning kind codes into names, and none of them keeps state.
 */
package app.evvinix

import android.os.Bundle
import android.util.Log
import java.util.Locale

    object TextHelpers {
        /**
         * Java's Boolean hash is 1231 for true and 1237 for false, so base 0, factor 31 and true
         * give 38161.
         */
        fun combineHash(base: Int, factor: Int, flag: Boolean): Int = (java.lang.Boolean.hashCode(flag) + base) * factor
        fun createBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }
        /**
         * Counts from the end: index 1 returns the last element, and 0 or a value above the size
         * throws.
         */
        fun getFromEnd(pair: ArrayList<*>, index: Int): Any? = pair[pair.size - index]
        /**
         * The char goes after both strings, so '!', "a" and "b" give "ab!".
         */
        fun concatWithChar(ch: Char, left: String, right: String): String = left + right + ch
        fun concatInt(value: Int, prefix: String): String = prefix + value
        fun concatLong(value: Long, prefix: String): String = prefix + value
        fun appendSubstring(source: String, start: Int, middle: String, builder: StringBuilder): String {
            val sub = source.substring(start)
            builder.append(sub)
            return builder.toString()
        }

        fun concat3(a: String, b: String, c: String): String = a + b + c

        /**
         * Appends the list's toString form, so [1, 2] with ',' becomes "[1, 2],".
         */
        fun appendList(sb: StringBuilder, list: List<*>, delim: Char): String {
            sb.append(list)
            sb.append(delim)
            return sb.toString()
        }

        fun appendMap(sb: StringBuilder, map: Map<*, *>, delim: Char): String {
            sb.append(map)
            sb.append(delim)
            return sb.toString()
        }

        fun newBuilderWithInt(value: Int, text1: String, text2: String): StringBuilder = StringBuilder(text1).append(value).append(text2)
        fun newBuilder(prefix: String, suffix: String): StringBuilder = StringBuilder().append(prefix).append(suffix)

        fun putSizeEntry(width: Int, height: Int, map: HashMap<Any, Any>, key: com.ironsource.mediationsdk.adunit.b.b_2) {
            map.put(key, com.ironsource.mediationsdk.adunit.b.d_2.a_2(width, height))
        }

        fun logWarning(taskId: Int, message: String, tag: String) {
            // The id goes right after the message with no separator.
            Log.w(tag, message + taskId)
        }

        fun appendUpperCase(text: String, locale: Locale, suffix: String, output: StringBuilder) {
            val upper = text.uppercase(locale)
            output.append(upper)
        }

        fun appendTriple(builder: StringBuilder, head: String, middle: Long, tail: String) {
            builder.append(head)
            builder.append(middle)
            builder.append(tail)
        }

        /**
         * Codes 1 to 4 map to names, and any other code returns the text "null" rather than a null
         * reference.
         */
        fun originKindName(kind: Int): String = when (kind) {
            1 -> "DECLARATION"
            2 -> "FAKE_OVERRIDE"
            3 -> "DELEGATION"
            4 -> "SYNTHESIZED"
            else -> "null"
        }
    }
