package com.norridor.data.model

import java.io.Serializable

/**
 * What the onboarding module shows, passed between its screens as the "onboardingConfig" argument:
 * the languages to offer, the native-ad template, the pages and their style.
 */
data class OnboardingConfig(
    val languages: List<Language>,
    val admobTemplateType: Int,
    val items: List<OnboardingItem>,
    val style: Int,
) : Serializable
