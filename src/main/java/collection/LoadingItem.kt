package collection

/** The row shown at the end of a CollectionView's list while its next page loads. */
object LoadingItem
