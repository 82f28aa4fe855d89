package com.nordevio.plant_identifier_diagnosis.domain.model.iap

/** Where a paywall is opened from: the remote config's placement keys. Parceled by name. */
enum class IAP_POSITION {
    FTUS, AS, HOME, CAMERA, OTHER
}
