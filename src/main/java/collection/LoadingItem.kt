package collection

/** The item a paged list shows at its end while the next page loads; CollectionView drops it when a page arrives. */
object LoadingItem
