package paging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each query's pages after the first, led by no rows with the refresh loading, so a list drops the
 * previous query's rows as this query starts, and a failed first load leaves it empty rather than
 * showing them. Applied after cachedIn: cachedIn would close a leading empty that the list had not
 * taken yet when the query's pages followed it (the list takes the next data only once the previous
 * query's pages have ended, which waits for a page load still out), and the list kept the old rows.
 * The first data a collector gets (the cached pages it comes back to) is not led by an empty one.
 */
fun <T : Any> Flow<PagingData<T>>.startingEmpty(): Flow<PagingData<T>> = flow {
    var previous = false
    collect {
        if (previous) emit(PagingData.empty(LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))))
        previous = true
        emit(it)
    }
}
