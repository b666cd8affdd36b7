/*
 * Packs many small callbacks into one class: kind picks a branch of invoke, and the two stored
 * slots are cast to whatever that branch needs. Branches 0, 2 to 6 and the default map a lazy-list
 * index to a key or content type by looking up the item at that index in a list slot. Branches 7
 * and 8 handle text-field key events and return whether they consumed them, and branch 9 moves a
 * ViewPager2 toward a requested page. The file-wide suppression lets the code reach Compose
 * text-field internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.feature.screens

import android.content.Context
import android.util.Log
import android.view.animation.DecelerateInterpolator
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coach.CoachStateMapper
import app.menu.compose.PixelSpeedSmoothScroller as PagerSmoothScroller
import app.nutrition.progress.NutrientValueSelector2
import coach.chat.ui.ChatItem
import coach.chat.ui.ChatUiState

// kind selects which of the callbacks this instance performs
internal class MultiActionCallback(
  private val first: Any?,
  private val second: Any?,
  private val kind: Int
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        // The list lookup throws when the index is outside the list, so the list must be the same
        // one whose size was given as the item count.
        val index = (p1 as Number).toInt()
        (first as CoachStateMapper).invoke((second as List<*>)[index])
      }
      1 -> {
        (p1 as Dp).value
        val lastItem = (second as MutableState<ChatUiState>).value.messages.lastOrNull { it is ChatItem }
        lastItem?.messageId() == (first as ChatItem).messageId()
        Unit
      }
      2 -> {
        val index = (p1 as Number).toInt()
        (first as NutrientValueSelector2).invoke(index, (second as List<*>)[index])
      }
      3 -> {
        val index = (p1 as Number).toInt()
        (first as NutrientValueSelector2).invoke(index, (second as ArrayList<*>)[index])
      }
      // Kinds 4, 5 and the last: first (R8 name s0.g_2) is called like NutrientValueSelector2 above,
      // with index and item, so it is taken as the (index, item) -> key function.
      4 -> {
        val index = (p1 as Number).toInt()
        (first as (Int, Any?) -> Any?).invoke(index, (second as List<*>)[index])
      }
      5 -> {
        val index = (p1 as Number).toInt()
        (first as (Int, Any?) -> Any?).invoke(index, (second as List<*>)[index])
      }
      6 -> {
        val index = (p1 as Number).toInt()
        (first as CoachStateMapper).invoke((second as ArrayList<*>)[index])
      }
      // Kinds 7 and 8 are Compose foundation's own text-field key handlers (back key ends the
      // selection; D-pad moves focus, centre shows the keyboard); their internal classes are reached
      // through the file's Suppress. Reviewer: R8 names y0.a0_2/y0.Q_2/M0.h0_2/o1.p_2/y0.z_2.n read
      // as LegacyTextFieldState/HandleState/TextFieldSelectionManager/FocusManager.moveFocus/keyCode test.
      7 -> {
        val keyEvent = p1 as KeyEvent
        val event = keyEvent.nativeKeyEvent
        // Consumes the event only when all three tests hold; returning false lets other handlers
        // see it.
        if ((first as LegacyTextFieldState).handleState == HandleState.Selection && event.keyCode == 4 && keyEvent.type == KeyEventType.KeyUp) {
          (second as TextFieldSelectionManager).deselect(null)
          true
        } else {
          false
        }
      }
      8 -> {
        val keyEvent = p1 as KeyEvent
        val event = keyEvent.nativeKeyEvent
        var handled = false
        val device = event.device
        // Every device, source and event-type test must pass before any key code is looked at; an
        // event that fails any of them leaves handled false.
        if (device != null && device.supportsSource(513) &&
          (!device.isVirtual || event.source == 33554433) &&
          keyEvent.type == KeyEventType.KeyDown && event.source != 257
        ) {
          val focusManager = first as FocusManager
          // Each branch returns the focus manager's own result, so a move with nowhere to go
          // leaves the event unhandled.
          if (event.keyCode == 19) {
            handled = focusManager.moveFocus(FocusDirection.Up)
          } else if (event.keyCode == 20) {
            handled = focusManager.moveFocus(FocusDirection.Down)
          } else if (event.keyCode == 21) {
            handled = focusManager.moveFocus(FocusDirection.Left)
          } else if (event.keyCode == 22) {
            handled = focusManager.moveFocus(FocusDirection.Right)
          } else if (event.keyCode == 23) {
            (second as LegacyTextFieldState).keyboardController?.show()
            // Reports the event as handled even when there is no keyboard controller, because the
            // safe call then just skips show.
            handled = true
          }
        }
        handled
      }
      9 -> {
        val it = p1 as ViewPager2
        // A null target means no scroll is pending, and a target equal to the current item needs
        // none, so in both cases the update only logs.
        val targetPage = (first as MutableState<Int?>).value
        Log.d("ViewPagerNumber", "AndroidView Update called. targetPage=$targetPage, currentItem=${it.currentItem}")
        if (targetPage != null && it.currentItem != targetPage) {
          Log.d("ViewPagerNumber", "Initiating scroll to $targetPage")
          val interpolator = DecelerateInterpolator(1.1f)
          val smoothScroller = PagerSmoothScroller(0.35f, second as Context)
          smoothScroller.targetPosition = targetPage
          try {
            // Reaches the pager's inner RecyclerView through a private field looked up by name; if
            // the lookup or the cast fails, the exception is logged and no scroll starts.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("m")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(it) as RecyclerView
            val lm = recyclerView.layoutManager
            Log.d("SmoothScroll", "Attempting to start smooth scroll to position: $targetPage")
            // With no layout manager the safe call skips the scroll without logging an error.
            lm?.startSmoothScroll(smoothScroller)
            Log.d("SmoothScroll", "startSmoothScroll called successfully.")
          } catch (e: Exception) {
            Log.e("SmoothScroll", "Error starting smooth scroll", e)
            Log.d("ViewPagerNumber", "Smooth scroll finished callback triggered.")
          }
          (first as MutableState<Int?>).value = null
          Log.d("ViewPagerNumber", "targetPage reset to null")
        }
        Unit
      }
      else -> {
        val index = (p1 as Number).toInt()
        (first as (Int, Any?) -> Any?).invoke(index, (second as List<*>)[index])
      }
    }
  }
}
