package results

import androidx.viewpager2.widget.ViewPager2
import com.nordevio.plant_identifier_diagnosis.ui.identify_result.PhotoLibraryFragment

/** Keeps the photo library's "n / total" counter on the shown page. */
class PageChangeCallback(
    private val fragment: PhotoLibraryFragment,
    private val photos: List<String>,
    @Suppress("unused") private val kind: Int,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.updatePositionText(position + 1, photos.size)
    }
}
