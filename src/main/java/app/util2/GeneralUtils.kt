/*
 * Stateless helpers that map small integer codes to booleans or anchor names, do small arithmetic,
 * fetch a Koin dependency by Java class, build strings, and raise null-pointer errors when a code
 * is zero. No state is shared, but the builder helpers change the StringBuilder or StringBuffer
 * the caller passes in.
 */
package app.util2

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * App-level helper functions.
 */
object GeneralUtils {

    // 1 and 2 map to false, 3 and 4 to true; any other value throws.
    fun isEdgeCase(value: Int): Boolean {
        return when (value) {
            1 -> false
            2 -> false
            3 -> true
            4 -> true
            else -> throw NullPointerException()
        }
    }

    fun scaleRelative(value: Float, start: Float, end: Float, target: Float): Float {
        // Shifts value by start, scales by end and then offsets by target, e.g. (5, 2, 3, 1) gives
        // (5-2)*3+1 = 10.
        return (value - start) * end + target
    }

    fun hashCombine(a: Int, b: Int, multiplier: Int): Int {
        // An Int's hashCode is the Int itself, so this is (a+b)*multiplier with wrapping overflow,
        // e.g. (2, 3, 4) gives 20.
        return (a.hashCode() + b) * multiplier
    }

    // Returns the element `index` positions from the end (1 is the last element).
    fun getFromEnd(index: Int, list: List<Any?>): Any? {
        // Only index 1 to size works; 0 or anything above size falls outside the list and throws
        // IndexOutOfBoundsException.
        return list[list.size - index]
    }

    fun resolveFromScope(
        injectionContext: ReflectionFactory,
        clazz: Class<*>,
        scope: Scope,
        qualifier: Qualifier?,
        params: ParametersDefinition?
    ): Any {
        // The Java class is turned into a KClass before the lookup, and a null qualifier or params
        // is passed on to the scope as is.
        return scope.get(injectionContext.getOrCreateKotlinClass(clazz), qualifier, params)
    }

    // `expression` only describes the value for the null check on the result.
    fun buildCheckedString(capacity: Int, value: String, expression: String): String {
        // Capacity only presizes the builder, so the result always equals value.
        return StringBuilder(capacity).append(value).toString()
    }

    fun joinWithSeparators(size: Int, max: Int, start: String, end: String, offset: String): String {
        // Parts join without separators, e.g. (1, 2, "a", "b", "c") gives "a1b2c".
        return start + size + end + max + offset
    }
    fun concatIntString(value: Int, suffix: String): String {
        return (value.toString()) + suffix
    }


    fun concat(text: String, inner: String): String = "$text$inner"

    fun appendIntAndChar(sb: StringBuilder, items: Int, x: Char): String {
        // The caller's builder keeps the appended text, and the whole builder content is returned.
        return sb.append(items).append(x).toString()
    }

    fun appendTwoStrings(sb: StringBuilder, base: String, suffix: String): String {
        return sb.append(base).append(suffix).toString()
    }

    fun appendObjectAndString(sb: StringBuilder, base: Any?, suffix: String): String {
        return sb.append(base).append(suffix).toString()
    }

    fun appendAll(sb: StringBuilder, items: Int, prefix: String, xy: Int, x: String) {
        // Returns nothing; the result lives only in the caller's builder.
        sb.append(items).append(prefix).append(xy).append(x)
    }

    fun newBuilderFrom(prefix: String): StringBuilder = StringBuilder().append(prefix)

    fun appendBoolAndChar(builder: StringBuilder, cond: Boolean, x: Char): String {
        return builder.append(cond).append(x).toString()
    }

    fun newBuilderWithLong(value: Long, mid: String, s: String): StringBuilder {
        // mid comes first, e.g. (7, "x=", ";") gives "x=7;".
        return StringBuilder(mid).append(value).append(s)
    }

    // Appends to `builder`, flushes it into `buffer` and starts a new builder.
    fun flushToBuffer(
        builder: StringBuilder,
        count: Int,
        mid: String,
        buffer: StringBuffer,
        `in`: String
    ): StringBuilder {
        builder.append(`count`).append(`mid`)
        buffer.append(builder.toString())
        // The old builder still holds its text after the flush.
        return StringBuilder(`in`)
    }

    fun flushToBufferWithStrings(
        builder: StringBuilder,
        mid: String,
        s: String,
        buffer: StringBuffer,
        `in`: String
    ): StringBuilder {
        builder.append(`mid`).append(`s`)
        buffer.append(builder.toString())
        return StringBuilder(`in`)
    }


    fun getAnchorName(type: Int): String {
        // Only codes 1 to 9 have names; any other code throws NullPointerException.
        return when (type) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }
    }

    fun throwNullPointer(x: Int) {
        // Only zero throws; every other value returns normally.
        if (x == 0) {
            Intrinsics.throwJavaNpe()
        }
    }
    fun throwNullPointerWithMessage(value: Int, label: String) {
        if (value == 0) {
            // The null argument makes the check fail, naming label as the parameter.
            Intrinsics.checkNotNullParameter(null, label)
        }
    }

    fun throwParamNullError(value: Int, label: String) {
        // Like the method above, but label names an expression rather than a parameter.
        if (value == 0) {
            Intrinsics.checkNotNullExpressionValue(null, label)
        }
    }

}
