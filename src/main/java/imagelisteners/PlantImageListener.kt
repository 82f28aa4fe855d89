package imagelisteners

import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import com.nordevio.plant.identifier.diagnosis.R

/** A plant row's image request: a failed load leaves the placeholder in the row's image. */
class PlantImageListener(val kind: Int, val image: ImageView, val plant: Any?) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        image.setImageResource(R.drawable.ic_img_loading_bg)
    }
}
