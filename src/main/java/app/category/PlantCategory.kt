package app.category

/**
 * The plant categories that explore lists and the backend's plant search filters by.
 */
enum class PlantCategory {
    FLOWERS, FRUITS, VEGETABLES, CACTI, CREEPERS, TREES, WEEDS, TOXIC, SHRUBS, HERBS
}
