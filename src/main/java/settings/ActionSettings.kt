package settings

/** In-memory copy of the "coach may act" setting, read where no preferences are at hand. */
object ActionSettings {
    @JvmStatic
    var isEnabled: Boolean = true
}
