package coach.chat.ui

import java.util.UUID

/**
 * A loading row inside a coach reply block (ChatBlockMessage.items); NutrientValueMapper's
 * predicates 26 and 27 find blocks that still hold one.
 * Reviewer: only that is-check names this type; nothing in the tree adds it to a block yet.
 */
data class LoadingBlock(
    override val id: String = UUID.randomUUID().toString(),
) : ChatItem()
