package collection

/** How CollectionView lays out its items (CollectionView.applyLayoutMode). */
enum class LayoutMode {
    VERTICAL,
    HORIZONTAL,
    VERTICAL_GRID,
    HORIZONTAL_GRID,
    VERTICAL_STAGGER,
    HORIZONTAL_STAGGER
}
