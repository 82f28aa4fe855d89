/*
 * Supplies numbered pages of 30 items to the Paging library from one of three endpoints, chosen by
 * mode. Mode 0 lists diseases, mode 1 searches plants and any other mode lists FAQs. Each load
 * builds query parameters from the filters plus page and limit. It calls the chosen endpoint and
 * wraps the items through pageResult, which sets the neighbouring page keys.
 */
package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.nordevio.plant_identifier_diagnosis.model.network.disease.CommonDisease
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import com.nordevio.plant_identifier_diagnosis.model.network.plant.PlantForSearch
import com.nordevio.plant_identifier_diagnosis.model.network.response.RendaRioResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.FaqResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.PlantSearchResponse
import app.core2.PlantApi
import errors.reportException

class PageLoader(
    val service: PlantApi,
    val filters: Map<String, Any>,
    var mode: Int,
) : PagingSource<Int, Any>() {

    /**
     * The defaults select the FAQ endpoint with no filters.
     */
    constructor(service: PlantApi) : this(service, emptyMap(), 2)

    override suspend fun load(pageProvider: LoadParams<Int>): LoadResult<Int, Any> {
        // The initial load has no key and starts at page 1.
        val page: Int = pageProvider.key ?: 1

        val queryFilter: MutableMap<String, String> = LinkedHashMap()
        // In mode 2 the filters are ignored entirely. Any other mode drops filters whose string
        // form is empty.
        if (this.mode != 2) {
            for ((key, value) in this.filters) {
                if (value.toString().length > 0) {
                    queryFilter[key] = value.toString()
                }
            }
        }

        queryFilter["page"] = page.toString()
        queryFilter["limit"] = 30.toString()

        try {
            val parameter: Map<String, String> = queryFilter.toMap()

            if (this.mode == 0) {
                // A missing body yields an empty list, which ends paging just like a genuinely
                // empty page.
                val response = this.service.getDiseases(parameter).body()
                val items: List<CommonDisease> = response?.data ?: emptyList()
                return this.pageResult(items, page)
            } else if (this.mode == 1) {
                val response = this.service.searchPlants(parameter).body()
                val items: List<PlantForSearch> = response?.plantList ?: emptyList()
                return this.pageResult(items, page)
            } else {
                val response = this.service.getFaqs(parameter).body()
                val items: List<Faq> = response?.faqList ?: emptyList()
                return this.pageResult(items, page)
            }
        } catch (e: Exception) {
            // Failures are reported, then returned as LoadResult.Error instead of thrown.
            e.reportException()
            return LoadResult.Error(e)
        }
    }

    // No next page once a request comes back empty; the first page has no previous one.
    private fun <T : Any> pageResult(items: List<T>, page: Int): LoadResult.Page<Int, Any> {
        // For example, page 3 with 30 items gives a previous key of 2 and a next key of 4. Page 1
        // with no items gives null for both.
        val nextPage: Int? = if (items.isEmpty()) null else page + 1
        val previousPage: Int? = if (page != 1) page - 1 else null

        // Int.MIN_VALUE marks the counts of items before and after as unknown to Paging.
        return LoadResult.Page(items, previousPage, nextPage, Int.MIN_VALUE, Int.MIN_VALUE)
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
