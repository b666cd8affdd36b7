package app.feature.screens

/**
 * Whether the coach chat's side drawer is open or closed. ToggleDrawerCoroutine picks OPEN once
 * the drag offset passes half the drawer width, else CLOSED; the ViewModel keeps the last value.
 */
// Estado del drawer del chat del coach: abierto o cerrado
enum class DrawerState {
    OPEN,
    CLOSED,
}
