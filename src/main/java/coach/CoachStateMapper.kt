package coach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatListItem
import coach.chat.ui.CoachSessionState
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.SpaceLoadingItem
import coach.components.CoachComposables
import common.ListEntryGetter
import graphics.LayerScope
import lazygrid.GridScrollState
import lazylist.ListItemProvider
import lazylist.ListScope
import lazylist.ListScrollState
import pager.PageState
import snapshot.toStateList

class CoachStateMapper(private val kind: Int):(Any?) -> Any? {

    /**
     * Both arguments are ignored; this always builds kind 6, which returns Unit.
     */
    constructor(kind: Int, itemProvider: ListItemProvider?) : this(6)

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            0 -> (it as ChatListItem) is GeminiLoadingMessage
            1 -> (it as ChatListItem) is SpaceLoadingItem
            2 -> (it as ChatListItem) is GeminiLoadingMessage
            3 -> {
                val item = it as ChatListItem?
                item is ChatBlockMessage && item.items.any { entry -> entry is ChatItem }
            }
            4 -> (it as ChatListItem?) is SpaceLoadingItem
            5 -> {
                val list = it as List<*>
                // Needs two Numbers; toInt truncates, so [3, 12.7] gives ListScrollState(3, 12).
                ListScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            6 -> Unit
            7 -> {
                val scope = it as ListScope
                // Adds five loading placeholder items.
                scope.items(5, itemContent = CoachComposables.loadingItem)
                Unit
            }
            8 -> (it as CoachSessionState).text()
            // A null input becomes the string "null".
            9 -> (it as String?).toString()
            10 -> (it as String?).toString()
            11 -> (it as List<*>).toStateList()
            // Uses the default locale, so 3.14159f may format as "3.1" or "3,1".
            12 -> "%.1f".format(it as Float)
            13 -> null
            14 -> {
                val list = it as List<*>
                GridScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            15 -> emptyList<Any>()
            16 -> -1
            17 -> Unit
            18 -> {
                (it as LayerScope).alpha = 0.99f
                Unit
            }
            19 -> {
                (it as LayerScope).alpha = 0.99f
                Unit
            }
            20 -> {
                val list = it as List<*>
                (list.firstOrNull() as String?) ?: list.hashCode()
            }
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> {
                println("DATA FETCHED")
                Unit
            }
            25 -> {
                println("UserUpdated")
                Unit
            }
            26 -> Unit
            27 -> Unit
            28 -> {
                val list = it as List<*>
                // These are casts, not conversions: a Long page or Double offset throws.
                val page = list[0] as Int
                val offset = list[1] as Float
                PageState(offset, page, ListEntryGetter(list, 4))
            }
            else -> Unit
        }
    }

}
