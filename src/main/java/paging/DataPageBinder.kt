package paging

import kotlinx.coroutines.flow.MutableStateFlow
import result.ApiResult
import result.Success

/** Publishes a page already loaded to the flow its list collects, to show it again. */
object DataPageBinder {
    fun <T> bind(flow: MutableStateFlow<ApiResult<DataPage<T>>?>, page: DataPage<T>) {
        flow.value = Success(page)
    }
}
