/*
 * Id-based predicate against a fixed GeminiAction: kind 0 takes a nullable GeminiAction, with null
 * never matching.
 */
package coach

import coach.chat.ui.ChatListItem
import coachmodels.GeminiAction

class GeminiActionMatcher(private val geminiAction: GeminiAction, private val kind: Int): (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return when (kind) {
            0 -> (it as GeminiAction?)?.id == geminiAction.id
            else -> {
                // Every other kind takes a ChatListItem and matches only a GeminiAction with the
                // same id.
                val item = it as ChatListItem
                item is GeminiAction && item.id == geminiAction.id
            }
        }
    }
}
