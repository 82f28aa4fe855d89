/*
 * Serves the FAQ screen two paged lists from one remote source: all FAQs through PageLoader, and
 * search results through direct getFaqs calls. Each list posts its latest Success or Failure to
 * its own StateFlow, while dataPage copies only the list that keySearch selects; an empty key
 * means the full list. Each list keeps its own job, and a request made while that job is active is
 * dropped, except that a new search cancels the old one.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import app.plant.reminder.RemoteSourceProvider
import com.nordevio.plant_identifier_diagnosis.model.network.faq.Faq
import errors.reportException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import paging.DataPage
import paging.PageLoader
import result.ApiResult
import result.Failure
import result.HttpError
import result.Success

/**
 * The FAQ list's model: every FAQ page by page through the FAQ pager on the backend service, and
 * the FAQs whose question or answer holds the search key. [dataPage] is the page on screen, of
 * whichever of the two lists is shown.
 */
class SettingsViewModel(provider: RemoteSourceProvider) : ViewModel() {
    private val service = provider.remoteSource
    private val pageLoader = PageLoader(service)

    var keySearch = ""
    var dataPage = DataPage<Faq>()

    val faqList = MutableStateFlow<ApiResult<DataPage<Faq>>?>(null)
    val searchList = MutableStateFlow<ApiResult<DataPage<Faq>>?>(null)
    val faqResult: StateFlow<ApiResult<DataPage<Faq>>?> = faqList.asStateFlow()
    val searchResult: StateFlow<ApiResult<DataPage<Faq>>?> = searchList.asStateFlow()

    private var faqJob: Job? = null
    private var searchJob: Job? = null

    /** The first page of every FAQ, unless it is loading already. */
    fun loadFaqs() {
        if (faqJob?.isActive == true) return
        faqJob = viewModelScope.launch { loadFaqPage(DataPage()) }
    }

    /** The next page of the list on screen. */
    fun loadMore() {
        if (keySearch.isEmpty()) {
            val shown = (faqList.value as? Success)?.value ?: return
            // isEnd comes from the last load, so no request goes past the end, and a load already
            // running is not doubled.
            if (shown.isEnd || faqJob?.isActive == true) return
            faqJob = viewModelScope.launch { loadFaqPage(shown) }
        } else {
            val shown = (searchList.value as? Success)?.value ?: return
            if (shown.isEnd || searchJob?.isActive == true) return
            // Copied so the coroutine keeps this call's key even if keySearch changes before it
            // runs.
            val key = keySearch
            searchJob = viewModelScope.launch { loadSearchPage(key, shown) }
        }
    }

    /** Searches from the first page; an empty key goes back to the full list. */
    fun search(key: String) {
        // Set before anything else, so loads still in flight compare against the new key before
        // they touch dataPage.
        keySearch = key
        searchJob?.cancel()
        // An empty key ends the search: dataPage goes back to the full list if that list has
        // loaded, and searchList keeps its last value.
        if (key.isEmpty()) {
            (faqList.value as? Success)?.value?.let { dataPage = it }
            return
        }
        searchJob = viewModelScope.launch { loadSearchPage(key, DataPage()) }
    }

    private suspend fun loadFaqPage(shown: DataPage<Faq>) {
        // shown.page counts the pages loaded so far. A value of 0 asks for a refresh with no key;
        // any other value asks for the next page key, 30 rows each. For example, after two pages
        // shown.page is 2, the request is for key 3, and the new DataPage's page becomes 3.
        val params = if (shown.page == 0) PagingSource.LoadParams.Refresh<Int>(null, 30, false)
        else PagingSource.LoadParams.Append(shown.page + 1, 30, false)
        when (val result = pageLoader.load(params)) {
            is PagingSource.LoadResult.Page -> {
                val page = DataPage(shown.dataList + result.data.filterIsInstance<Faq>(), shown.page + 1, result.nextKey == null)
                // dataPage follows the full list only while no search is on, so a late page cannot
                // replace search results on screen; faqList is updated either way.
                if (keySearch.isEmpty()) dataPage = page
                faqList.value = Success(page)
            }
            is PagingSource.LoadResult.Error -> faqList.value = Failure(result.throwable as? Exception ?: Exception(result.throwable))
            is PagingSource.LoadResult.Invalid -> Unit
        }
    }

    private suspend fun loadSearchPage(key: String, shown: DataPage<Faq>) {
        val next = shown.page + 1
        try {
            val response = service.getFaqs(mapOf("name" to key, "page" to next.toString(), "limit" to "30"))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw HttpError(response.code())
            val rows = shown.dataList + body.faqList.orEmpty()
            // The search ends on an empty page or once the rows reach body.total. For example, a
            // total of 65 gives 30, 60, then 65 rows, and the third page sets isEnd.
            val page = DataPage(rows, next, body.faqList.isNullOrEmpty() || rows.size >= body.total)
            if (keySearch == key) dataPage = page
            searchList.value = Success(page)
        } catch (e: Exception) {
            // Cancellation has to propagate, so search() can stop an older job without that job
            // being reported or stored as a Failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.reportException()
            searchList.value = Failure(e)
        }
    }
}
