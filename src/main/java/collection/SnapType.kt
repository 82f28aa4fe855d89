package collection

/** The snap helpers that CollectionView.setSnapHelper can attach. */
enum class SnapType {
    LINEAR,
    PAGER,
}
