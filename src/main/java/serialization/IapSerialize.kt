package serialization

import kotlinx.serialization.json.Json

/**
 * The Json that decodes the paywall configs of remote config.
 */
object IapSerialize {
    val format: Json = Json { ignoreUnknownKeys = true }
}
