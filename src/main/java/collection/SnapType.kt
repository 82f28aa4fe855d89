package collection

/** How CollectionView snaps its items after a fling (CollectionView.setSnapHelper). */
enum class SnapType {
    LINEAR,
    PAGER
}
