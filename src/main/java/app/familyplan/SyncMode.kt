package app.familyplan

/**
 * Why a family plan invite is being handled: LOGIN while the user signs in (the invite stored
 * before sign-in is used now).
 */
enum class SyncMode {
    LOGIN
}
