package icons

/** The icon a bottom sheet's title row shows before its title; EMPTY shows none. */
enum class SheetIconType {
    EMPTY
}
