/*
 * One function object whose behavior is chosen by an integer kind: type checks on chat list items,
 * lazy list, grid and pager state rebuilt from saved values, a placeholder list body, text
 * extraction and formatting, and fixed constant results.
 */
package coach

import coach.chat.ui.ChatBlockMessage
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatListItem
import coach.chat.ui.GeminiLoadingMessage
import coach.chat.ui.SpaceLoadingItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

class CoachStateMapper(private val kind: Int):(Any?) -> Any? {

    /**
     * Both arguments are ignored and kind is always 6, so invoke returns Unit.
     */
    constructor(kind: Int, itemProvider: Any?) : this(6)

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 2 give the same check; a non-ChatListItem argument throws
            // ClassCastException.
            0 -> (it as ChatListItem) is GeminiLoadingMessage
            1 -> (it as ChatListItem) is SpaceLoadingItem
            2 -> (it as ChatListItem) is GeminiLoadingMessage
            3 -> {
                // The nullable cast lets null through, and null fails the is check, giving false.
                val item = it as ChatListItem?
                item is ChatBlockMessage && item.items.any { entry -> entry is ChatItem }
            }
            4 -> (it as ChatListItem?) is SpaceLoadingItem
            5 -> {
                val list = it as List<*>
                // The list holds first visible item index then scroll offset, e.g. [3, 40]
                // restores item 3 scrolled 40 pixels.
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            6 -> Unit
            7 -> {
                val scope = it as LazyListScope
                // Emits five rounded grey rows, 56dp tall, as loading placeholders.
                scope.items(5) {
                    Box(Modifier.fillMaxWidth().padding(16.dp, 6.dp).height(56.dp).background(Color.LightGray.copy(alpha = 0.3f), RoundedCornerShape(12.dp)))
                }
                Unit
            }
            8 -> (it as TextFieldValue).text
            // Kinds 9 and 10 turn a null String into the text "null".
            9 -> (it as String?).toString()
            10 -> (it as String?).toString()
            11 -> (it as List<*>).toMutableStateList()
            // Rounds to one decimal with the default locale, e.g. 2.345f gives "2.3".
            12 -> "%.1f".format(it as Float)
            13 -> null
            14 -> {
                val list = it as List<*>
                // Same index and offset layout as kind 5, for a grid.
                LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            15 -> emptyList<Any>()
            16 -> -1
            17 -> Unit
            // Kinds 18 and 19 both set alpha to 0.99f on the graphics layer and return Unit.
            18 -> {
                (it as GraphicsLayerScope).alpha = 0.99f
                Unit
            }
            19 -> {
                (it as GraphicsLayerScope).alpha = 0.99f
                Unit
            }
            // Returns the first element when it is a String or null-free; an empty list falls back
            // to the list's hash code, and a non-String first element throws.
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
                // The list holds page (Int), offset fraction (Float) and page count (Int); the
                // count lambda reads list[2] on each call.
                val page = list[0] as Int
                val offset = list[1] as Float
                PagerState(page, offset) { list[2] as Int }
            }
            else -> Unit
        }
    }

}
