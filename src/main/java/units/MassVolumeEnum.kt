package units

/** The mass and volume systems a user can pick: key is the stored text, displayName what is shown. */
enum class MassVolumeEnum(val key: String, val displayName: String) {
    METRIC("metric", "g, ml"),
    IMPERIAL("imperial", "oz, fl oz")
}
