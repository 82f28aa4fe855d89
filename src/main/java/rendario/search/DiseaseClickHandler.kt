/*
 * Click callback that passes the tapped disease, with the bound content view, to the fragment's
 * detail opener.
 */
package rendario.search

import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.ui.common_diseases.common_diseases_list.RendaRioFragment
import viewbinding.ContentBinding

class DiseaseClickHandler(
    private val fragment: RendaRioFragment,
    private val item: ContentBinding,
    private val branch: Int
) : (CommonDisease) -> Unit {
    override fun invoke(disease: CommonDisease) {
        // Both branches make the same call, so the branch value never changes the result.
        when (branch) {
            0 -> fragment.openDiseaseDetail(item, disease)
            else -> fragment.openDiseaseDetail(item, disease)
        }
    }
}
