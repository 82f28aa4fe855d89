package jsonbinding

import im.JsonAdapter

import mo.KParameter
import mo.KProperty1

/**
 * A profile of part of the JSON encoding and its corresponding property. This class maps between
 * the pieces of each representation.
 */
data class Binding<T : Any>(
    /**
     * The name used for this property when serializing it as JSON.
     */
    val jsonName: String,

    /**
     * The adapter to convert this property to and from JSON.
     */
    val adapter: JsonAdapter<Any?>,

    /**
     * The Kotlin reflection property that corresponds to the JSON structure.
     */
    val property: KProperty1<T, Any?>,

    /**
     * The constructor parameter for this binding, or null if there is none.
     */
    val parameter: KParameter?,

    /**
     * The index of [property].
     */
    val propertyIndex: Int
)
