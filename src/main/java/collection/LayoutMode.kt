package collection

/** The layout managers that CollectionView.applyLayoutMode can set. */
enum class LayoutMode {
    VERTICAL,
    HORIZONTAL,
    VERTICAL_GRID,
    HORIZONTAL_GRID,
    VERTICAL_STAGGER,
    HORIZONTAL_STAGGER,
}
