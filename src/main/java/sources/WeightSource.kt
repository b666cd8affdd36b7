package sources

/**
 * Where a weight was recorded, as the duplicated-weight dialog of the weight entry names it: the
 * same sources as [app.data.enums.DataSource] (Draleto, Health Connect, Apple Health). Their stored
 * ids ("draleto", "healthConnect", "healthKit") and shown names are read through sourceId /
 * displayName (ui/DataSourceExt.kt).
 */
typealias WeightSource = app.data.enums.DataSource
