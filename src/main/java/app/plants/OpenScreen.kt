package app.plants

import androidx.fragment.app.Fragment

/** The argument that names the plant a screen shows or adds a reminder to: the plant's id as a hex string. */
const val PLANT_ID = "plant_id"

/**
 * Shows [screen] in place of [from], in the same container, and Back returns to [from]. The My Plants screens that
 * open each other this way (site detail, plant details, the to-do form) have no destination in the navigation graphs.
 */
fun openScreen(from: Fragment, screen: Fragment) {
    from.parentFragmentManager.beginTransaction()
        .replace(from.id, screen)
        .addToBackStack(null)
        .commit()
}
