package app.disease

/**
 * What a scan asks of the backend: the plant's name or its disease. value is the name analytics
 * events carry.
 */
enum class IdentifyMode(val value: String) {
    IDENTIFY("identify"), DIAGNOSE("diagnose")
}
