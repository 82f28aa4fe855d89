package app.disease

/**
 * What a scan asks of the backend: the plant's name or its disease.
 */
enum class IdentifyMode {
    IDENTIFY, DIAGNOSE
}
