package app.explore.plants

/** A tap on a plant list of the explore screens (popular plants, a category): ClickPlantItem. */
interface ExploreEvent
