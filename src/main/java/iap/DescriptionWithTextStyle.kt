/*
 * Holds one text piece plus an optional style, serialized by DescriptionWithTextStyleSerializer.
 */
package iap

import kotlinx.serialization.Serializable

@Serializable(with = DescriptionWithTextStyleSerializer::class)
data class DescriptionWithTextStyle(
    val text: String,
    val style: String?
)
