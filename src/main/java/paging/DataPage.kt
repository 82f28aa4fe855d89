package paging

/**
 * The rows of a paged list loaded so far: the last page number fetched and whether the source has
 * no more. A new page makes a new DataPage, so a state flow that holds it emits again.
 */
class DataPage<T>(
    val dataList: List<T> = emptyList(),
    val page: Int = 0,
    val isEnd: Boolean = false,
)
