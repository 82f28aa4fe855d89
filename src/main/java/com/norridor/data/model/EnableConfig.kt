package com.norridor.data.model

/**
 * Remote config "config_enable_features": which first-run screens are on; a missing flag counts as off.
 */
data class EnableConfig(
    val language: Boolean? = null,
    val onboarding: Boolean? = null,
)
