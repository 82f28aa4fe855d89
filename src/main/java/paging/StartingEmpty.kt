package paging

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * A query's pages, led by no rows with the refresh loading, so a list drops the previous query's
 * rows as this query starts, and a failed first load leaves it empty rather than showing them.
 */
fun <T : Any> Flow<PagingData<T>>.startingEmpty(): Flow<PagingData<T>> = onStart {
    emit(PagingData.empty(LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))))
}
