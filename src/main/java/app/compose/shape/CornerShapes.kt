package app.compose.shape

/** The rounded-corner shapes under the name its callers import here; see app.compose.shapes.CornerShapes. */
typealias CornerShapes = app.compose.shapes.CornerShapes
