package app.db

/** The pooled Room query under the name DispatchHandler imports; see database.SqlQuery. */
typealias SqlQuery = database.SqlQuery
