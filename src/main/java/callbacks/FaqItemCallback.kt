package callbacks

import app.core2.IdentifyController
import app.helpers.AppUtils
import com.nordevio.plant.identifier.diagnosis.R
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.ui.more.faq.FaqListFragment
import services.ServiceLocator

/**
 * A tapped FAQ (kind 2): kept as the shared FAQ that the answer screen reads, then the answer
 * screen opens.
 */
class FaqItemCallback(private val fragment: FaqListFragment, private val kind: Int) : (Faq) -> Unit {
    override fun invoke(faq: Faq) {
        ServiceLocator.get<IdentifyController>().faq = faq
        AppUtils.navigateWithBundle(fragment, R.id.faq_answer, null)
    }
}
