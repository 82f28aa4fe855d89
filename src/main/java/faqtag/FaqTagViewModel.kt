/*
 * Loads the FAQs of one tag from the remote service in pages of 30. Each page is appended to the
 * rows already shown, and the result is published through a StateFlow. loadQuestions and loadMore
 * both run load under one Mutex, and each skips its call while the lock is held. loadMore also
 * stops once currentPage is marked as the end.
 */
package faqtag

import androidx.lifecycle.ViewModel
import app.plant.reminder.RemoteSourceProvider
import com.nordevio.plant_identifier_diagnosis.domain.model.faq.Faq
import errors.reportException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import paging.DataPage
import result.ApiResult
import result.Failure
import result.HttpError
import result.Success

/** The FAQs under one tag, page by page from the backend service. */
class FaqTagViewModel(provider: RemoteSourceProvider) : ViewModel() {
    private val service = provider.remoteSource
    private val lock = Mutex()

    /**
     * The rows gathered so far, the number of the last page loaded, and whether more pages remain.
     */
    var currentPage = DataPage<Faq>()
        private set
    val pageData = MutableStateFlow<ApiResult<DataPage<Faq>>?>(null)
    val questionState: StateFlow<ApiResult<DataPage<Faq>>?> = pageData.asStateFlow()

    /** The first page for [tag], unless a load is running. */
    suspend fun loadQuestions(tag: String) {
        if (lock.isLocked) return
        lock.withLock { load(tag, DataPage()) }
    }

    /** The next page for [tag], until the last one has come. */
    fun loadMore(tag: String) {
        if (currentPage.isEnd || lock.isLocked) return
        viewModelScope.launch { lock.withLock { load(tag, currentPage) } }
    }

    /**
     * Requests page shown.page + 1 and appends its rows to those already in shown.
     */
    private suspend fun load(tag: String, shown: DataPage<Faq>) {
        val next = shown.page + 1
        try {
            val response = service.getFaqs(mapOf("tag" to tag, "page" to next.toString(), "limit" to "30"))
            val body = response.body()
            // A failed status or a missing body becomes an HttpError, which the catch below
            // handles like any other error.
            if (!response.isSuccessful || body == null) throw HttpError(response.code())
            val rows = shown.dataList + body.faqList.orEmpty().map { Faq(it.question, it.answer, it.tags, it.defaultImage?.url) }
            // The end is reached when a page comes back empty or the rows reach the service's
            // total. With a total of 45, page 1 brings 30 rows (not the end), and page 2 brings
            // 15, making 45 and ending the list.
            currentPage = DataPage(rows, next, body.faqList.isNullOrEmpty() || rows.size >= body.total)
            pageData.value = Success(currentPage)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of being published as a
            // Failure.
            if (e is CancellationException) throw e
            e.reportException()
            pageData.value = Failure(e)
        }
    }
}
