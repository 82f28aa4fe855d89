package obparent

/** The first screen of the onboarding module, as the enable config picks it. */
enum class StartScreen { LANGUAGE, ONBOARDING, NO_CONFIG }
