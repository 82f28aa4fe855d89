package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.veltelix.ads.NativeAdView

/** View binding of layout fragment_language: the check button, native ad, language list and toolbar. */
class FragmentLanguageBinding(
    private val rootView: ConstraintLayout,
    val btnCheck: ImageView,
    val nativeAd: NativeAdView,
    val rvLanguage: RecyclerView,
    val toolbarWrapper: ToolbarBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
