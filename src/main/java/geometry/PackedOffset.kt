package geometry

/** The packed x/y offset under the name MultiAdapter imports. */
typealias PackedOffset = app.geometry.PackedOffset
