package app.data.enums

/** Where a body measure was recorded; [sourceName] is the name shown in the conflict dialog. */
enum class DataSource(val sourceName: String) {
    DRALETO("Draleto"),
    HEALTH_CONNECT("Health Connect"),
    HEALTH_KIT("Apple Health"),
}
