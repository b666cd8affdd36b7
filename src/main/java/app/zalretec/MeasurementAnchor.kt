package app.zalretec

/**
 * Holds an id and name together with an anchorPoint value.
 */
data class MeasurementAnchor(
    val id: String,
    val name: String,
    val anchorPoint: p1.b_2,
)
