package app.sharing

/**
 * Share action of the daily summary card (app.taldaria.AnimatedCardContent): its share icon calls
 * [share]. Written from that one use; whoever builds the card supplies what sharing does.
 */
fun interface ShareHandler {
    fun share()
}
