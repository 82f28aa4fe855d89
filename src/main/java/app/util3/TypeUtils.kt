/*
 * A stateless set of helpers. It turns integer codes into constant names (data types, cache
 * sources, stages, JSON tokens), gives per-type byte sizes, and does small string and map
 * building. The name functions return the literal "null" for unknown codes. elementByteSize and
 * toChannelCount throw instead.
 */
package app.util3

import app.ads.StringFormatter
import builders.SpecBuilder
import com.ironsource.sdk.g.f_2
import com.ironsource.sdk.utils.Logger
import compat.CompatChecker
import elements.Element
import kotlin.jvm.internal.a0_2
import names.QualifiedName
import names.ShortName
import settings.Settings
import setup.BuilderSetup
import sources.SourceSpec
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

object TypeUtils
{
    // Codes start at 1, so 0 gives "null".
    fun dataTypeName(type: Int): String
    {
        return when (type)
        {
            1 -> "FLOAT32"
            2 -> "INT32"
            3 -> "UINT8"
            4 -> "INT64"
            5 -> "STRING"
            6 -> "BOOL"
            7 -> "INT16"
            8 -> "INT8"
            else -> "null"
        }
    }

    // Bytes per element of the data type; -1 for types without a fixed size.
    fun elementByteSize(i: Int): Int
    {
        // The when switches on the result of StringFormatter.ordinalOf(i), not on i itself. The
        // error message names i through dataTypeName.
        return when (StringFormatter.ordinalOf(i))
        {
            0, 1 -> 4
            2, 7 -> 1
            3 -> 8
            4, 5 -> -1
            6 -> 2
            else -> throw IllegalArgumentException(
                "DataType error: DataType ${dataTypeName(i)} is not supported yet"
            )
        }
    }

    fun cacheTypeName(type: Int): String
    {
        return when (type)
        {
            1 -> "LOCAL"
            2 -> "REMOTE"
            3 -> "DATA_DISK_CACHE"
            4 -> "RESOURCE_DISK_CACHE"
            5 -> "MEMORY_CACHE"
            else -> "null"
        }
    }

    // For 1 to 4 the input is returned unchanged. Any other value, such as 0 or 5, throws
    // NullPointerException.
    fun toChannelCount(i: Int): Int = when (i)
    {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    fun isCompatible(checker: CompatChecker, checkerName: String, element: Element, elementName: String, candidate: Element): Boolean =
        checker.accepts(candidate)

    fun hashCombine(hash: Long, offset: Int, multiplier: Int): Int
        = (hash.hashCode() + offset) * multiplier

    fun currentTimeMillis(): Long = Date().time

    fun stageName(stage: Int): String = when (stage)
    {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    fun newEmptyConfig(): Settings
    {
        LinkedHashMap<Any?, Any?>()
        return Settings(0.toByte(), 14)
    }

    fun logAndCreateError(prefix: String, middle: String, suffix: String, tag: String, message: String): f_2
    {
        // The logged text is prefix + middle + suffix. It is independent of the message passed to
        // f_2.
        Logger.i(tag, StringBuilder(prefix).append(middle).append(suffix).toString())
        return f_2(message)
    }

    fun classCastError(iterator: MutableIterator<*>): ClassCastException
    {
        // This consumes one element, which is discarded. On an exhausted iterator, next() throws
        // NoSuchElementException instead.
        iterator.next()
        return ClassCastException()
    }

    fun jsonTokenName(token: Int): String = when (token)
    {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    fun applyBuilder(source: SourceSpec, setup: BuilderSetup): SpecBuilder
    {
        val builder = SpecBuilder(source)
        // configure runs before the return, so the caller receives a builder that is already set
        // up.
        setup.configure(builder)
        return builder
    }

    fun charAtString(index: Int, receiver: String, expression: String): String =
        receiver[index].toString()

    fun concat3(first: String, second: String, third: String): String
        = first + second + third

    fun concatBuilder(sb: StringBuilder, value: String): String =
        "$value$sb".toString()

    fun appendChar(builder: StringBuilder, value: String, c: Char): String
        = builder.append(value).append(c).toString()

    fun appendClassName(factory: a0_2, type: Class<*>, builder: StringBuilder): String
    {
        // Returns everything in builder, not only the appended part.
        builder.append(factory.b(type))
        return builder.toString()
    }

    fun buildMixed(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

    fun concat2(first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)

    fun putPair(value: Int, map: HashMap<String, Int>, name: String, otherValue: Int, otherName: String)
    {
        // name is written first, so when otherName equals name, otherValue wins.
        map[name] = value
        map[otherName] = otherValue
    }

    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String)
    {
        // This appends in argument order to the caller's builder and returns nothing.
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    fun requireNonNullPair(first: QualifiedName, firstExpression: String, second: QualifiedName, resultExpression: String): ShortName =
        second.shortName()
}
