package layout

/** app.layout.ColumnPolicies, under the package ProgressLambda imports it from. */
typealias ColumnPolicies = app.layout.ColumnPolicies
