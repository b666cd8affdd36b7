package units

/** The length systems a user can pick: key is the stored text, displayName what is shown. */
enum class MeasurementUnit(val key: String, val displayName: String) {
    METRIC("metric", "cm"),
    IMPERIAL("imperial", "ft, in")
}
