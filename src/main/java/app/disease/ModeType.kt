package app.disease

import com.nordevio.plant.identifier.diagnosis.R

/**
 * The camera's modes in carousel order, each with its title.
 */
enum class ModeType(val titleRes: Int) {
    IDENTIFY(R.string.identify),
    DIAGNOSE(R.string.diagnose)
}
