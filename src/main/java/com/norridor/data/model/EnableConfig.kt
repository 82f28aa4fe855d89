package com.norridor.data.model

/**
 * Remote config "config_enable_features": which start screens of the onboarding module are on.
 */
data class EnableConfig(
    val language: Boolean? = null,
    val onboarding: Boolean? = null
)
