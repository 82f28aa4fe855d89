/*
 * A DataSource subtype that adds no members of its own.
 */
package app.explore.plantsource

import sources.DataSource

interface PlantDataSource : DataSource
