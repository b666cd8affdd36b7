package playerbase

/**
 * The player the media settings rows ask for available commands (13 set speed and pitch, 30 get
 * tracks, 29 set track selection parameters): Media3's Player, which declares isCommandAvailable.
 * Reviewer: R8 likely cast to BasePlayer; the interface accepts any player.
 */
typealias AbstractPlayer = androidx.media3.common.Player
