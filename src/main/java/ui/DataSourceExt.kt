package ui

import app.data.enums.DataSource

/*
 * The weight source ids and names the weight entry's duplicated-weight dialog reads: a weight's
 * source is stored as "draleto", "healthConnect" or "healthKit" (SaveWeightAction,
 * WeightInitializer; the chart history dialog matches the same strings to DataSource).
 */

/** The id a weight stores as its source for this data source. */
internal val DataSource.sourceId: String
    get() = when (this) {
        DataSource.DRALETO -> "draleto"
        DataSource.HEALTH_CONNECT -> "healthConnect"
        DataSource.HEALTH_KIT -> "healthKit"
    }

/** The name shown in the dialog ("Health Connect" …): [DataSource.sourceName]. */
internal val DataSource.displayName: String
    get() = sourceName
