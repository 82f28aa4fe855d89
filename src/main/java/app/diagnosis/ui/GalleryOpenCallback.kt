/*
 * Opens the photo viewer from the result screen's gallery. On invoke it logs two events, encodes
 * every URL in photoUrls as a JSON array string, and navigates to photo_library with the tapped
 * position. The String argument is not used.
 */
package app.diagnosis.ui

import android.os.Bundle

import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.DetailResultFragment

import app.helpers.AppUtils

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class GalleryOpenCallback(
    val fragment: DetailResultFragment,
    val photoUrls: ArrayList<String>,
) : (String, Int) -> Unit {
    override fun invoke(str: String, position: Int) {
        fragment.logEvent("result_click_image_gallery", null)
        fragment.logEvent("result_gallery_show", null)
        // For example, URLs a and b with position 1 give photo_url_list ["a","b"] and
        // selected_index 1.
        val photoUrl = Json.encodeToString(ListSerializer(String.serializer()), photoUrls.toList())
        val bundle = Bundle()
        bundle.putString("photo_url_list", photoUrl)
        bundle.putInt("selected_index", position)
        AppUtils.navigateWithBundle(fragment, R.id.photo_library, bundle)
    }
}
