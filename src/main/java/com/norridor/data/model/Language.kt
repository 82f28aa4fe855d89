package com.norridor.data.model

import com.nordevio.plant.identifier.diagnosis.R

/**
 * The languages the language screen offers: the saved code (pref_language_code), the flag image and
 * the name shown in the list.
 */
enum class Language(val countryCode: String, val imageRes: Int, val countryName: String) {
    ENGLISH("en", R.drawable.ic_flag_en, "English"),
    SPANISH("es", R.drawable.ic_flag_es, "Español"),
    FRENCH("fr", R.drawable.ic_flag_fr, "Français"),
    GERMAN("de", R.drawable.ic_flag_de, "Deutsch"),
}
