/*
 * Fills a LazyListScope in one of two ways, chosen by kind. Kind 0 turns the current chat messages
 * into keyed lazy items, each drawn by FoodPlanItemContent with the shared height and message
 * states. Kind 1 adds one StoryLinkContent item per named share option. Both modes share the nine
 * value slots, so each constructor stores its arguments in a fixed order that invoke later casts
 * back, and the field names pair the two meanings.
 */
package app.feature.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.progress.LazyItemTypeMapper as ListContentType
import app.taldaria.StoryLinkContent
import app.nutrition.progress.NutrientValueSelector2
import coach.chat.ui.ChatUiState
import kotlin.jvm.internal.Ref
import androidx.fragment.app.Fragment

// kind 0 builds the chat column, kind 1 the row of share options
internal class LazyContentBuilder private constructor(
  private val kind: Int,
  private val source: Any?,
  private val refOrOnMessageIg: Any?,
  private val itemSize: Float,
  private val lastUserMessageOrOnLink: Any?,
  private val columnHeightOrOnMessages: Any?,
  private val fieldHeightOrOnSave: Any?,
  private val contentHeightOrOnWsp: Any?,
  private val stateOrOnStoryIg: Any?,
  private val callbackOrOnMore: Any?
) : Function1<LazyListScope, Unit> {

  /**
   * Kind 0 stores callback in the last slot and extraState in the one before it, which is why
   * invoke reads callbackOrOnMore as the Fragment.
   */
  constructor(
    chatState: MutableState<ChatUiState>,
    listRef: Ref.ObjectRef<Any?>,
    itemSize: Float,
    lastUserMessage: MutableState<*>,
    heightOfLazyColumn: MutableState<*>,
    textFieldContentHeight: MutableState<*>,
    lastContentHeight: MutableState<*>,
    callback: Fragment,
    extraState: MutableState<*>
  ) : this(
    0, chatState, listRef, itemSize, lastUserMessage, heightOfLazyColumn,
    textFieldContentHeight, lastContentHeight, extraState, callback
  )

  /**
   * Kind 1 stores onMessageIg in the second slot and onLink in the fourth, so each handler lands
   * in the field whose name carries it.
   */
  constructor(
    options: ArrayList<String>,
    onLink: () -> Unit,
    itemSize: Float,
    onMessages: () -> Unit,
    onSave: () -> Unit,
    onWsp: () -> Unit,
    onStoryIg: () -> Unit,
    onMessageIg: () -> Unit,
    onMore: () -> Unit
  ) : this(1, options, onMessageIg, itemSize, onLink, onMessages, onSave, onWsp, onStoryIg, onMore)

  override fun invoke(p1: LazyListScope) {
    when (kind) {
      0 -> {
        val scope = p1
        val chatState = source as MutableState<ChatUiState>
        // Copies the messages once, so the count, the key function and every item builder index
        // the same snapshot.
        val list = chatState.value.messages.toList()
        val itemCount = list.size
        // Keys come from MultiActionCallback kind 2, which passes each index and the message at it
        // to the selector.
        val keyCallback = MultiActionCallback(NutrientValueSelector2(26), list, 2)
        scope.items(
          count = itemCount,
          key = keyCallback as (Int) -> Any,
          contentType = ListContentType(list, 17)
        ) { index ->
          FoodPlanItemContent(
            list,
            chatState,
            refOrOnMessageIg as Ref.ObjectRef<Any?>,
            itemSize,
            lastUserMessageOrOnLink as MutableState<*>,
            columnHeightOrOnMessages as MutableState<*>,
            fieldHeightOrOnSave as MutableState<*>,
            contentHeightOrOnWsp as MutableState<*>,
            callbackOrOnMore as Fragment,
            stateOrOnStoryIg as MutableState<*>,
            index
          )
        }
      }
      else -> {
        // Options are emitted in list order, an unknown name adds nothing, and a repeated name
        // adds a second item; for example ["save", "more"] gives two items with indices 2 and 6.
        for (source in source as ArrayList<String>) {
          when (source) {
            "link" -> p1.item { StoryLinkContent(itemSize, 0, lastUserMessageOrOnLink as () -> Unit) }
            "messages" -> p1.item { StoryLinkContent(itemSize, 1, columnHeightOrOnMessages as () -> Unit) }
            "save" -> p1.item { StoryLinkContent(itemSize, 2, fieldHeightOrOnSave as () -> Unit) }
            "wsp" -> p1.item { StoryLinkContent(itemSize, 3, contentHeightOrOnWsp as () -> Unit) }
            "storyIg" -> p1.item { StoryLinkContent(itemSize, 4, stateOrOnStoryIg as () -> Unit) }
            "messageIg" -> p1.item { StoryLinkContent(itemSize, 5, refOrOnMessageIg as () -> Unit) }
            "more" -> p1.item { StoryLinkContent(itemSize, 6, callbackOrOnMore as () -> Unit) }
          }
        }
      }
    }
  }
}
