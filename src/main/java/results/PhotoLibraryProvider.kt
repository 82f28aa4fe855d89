package results

import com.nordevio.plant_identifier_diagnosis.ui.identify_result.PhotoLibraryFragment

/** The photo library's arguments: 0 the photos as a JSON list, else the index to open at. */
class PhotoLibraryProvider(private val fragment: PhotoLibraryFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.args.value.photoUrlList
        else -> fragment.args.value.selectedIndex
    }
}
