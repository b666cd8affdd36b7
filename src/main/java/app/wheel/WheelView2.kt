/*
 * Turns a vertical RecyclerView into a wheel picker that snaps items to the center, draws each
 * child bent around a cylinder and tracks the centered adapter position. On every scroll,
 * onScrolled gives a haptic tick each time a different item reaches the middle. When scrolling
 * goes idle, onScrollStateChanged records the centered item. setCurrentPosition then reports that
 * selection through wheelListener, which must be a WheelView. Programmatic scrolls go through
 * scrollAndNotify, which adds a ScrollLayoutListener carrying the target position and completion
 * callback, and each new adapter gets a DataObserver.
 */
package app.wheel

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.RecyclerView.Adapter
import app.actions.ActionRunner
import app.adapters.DataObserver
import app.database.migrations.AppPreferences
import app.mealplan.DividerOffsetDecoration
import app.mealplan.MultiModeScrollListener
import app.planner.tallaria.DeferredTask
import app.progress.widgets.DispatchAction

class WheelView2(context: Context) : RecyclerView(context, null, 0) {
   @JvmField
   var wheelListener: MarkerInterface? = null

   /**
    * The centered position last seen by onScrolled, compared there so the haptic tick fires once
    * per item change.
    */
   @JvmField
   var lastSelectedPosition = 0

   /**
    * Set in scrollToPositionWithHaptics, and while it is true onScrolled skips vibration.
    */
   @JvmField
   var suppressHaptics = false

   @JvmField
   var layoutListener: ScrollLayoutListener? = null

   /**
    * The camera and transformMatrix are reused by every drawChild call, and camera.save/restore
    * keeps each child's rotation separate.
    */
   @JvmField
   val camera = Camera()

   @JvmField
   val transformMatrix = Matrix()

   @JvmField
   val snapHelper = CenterSnapHelper(0)

   @JvmField
   val hapticHelper = AppPreferences(context.applicationContext)

   /**
    * Stays -1 until a centered item is found, and onScrolled uses -1 to set the first value at
    * once.
    */
   @JvmField
   var currentPosition = -1

   /**
    * Kept so setAdapter can unregister it from the outgoing adapter.
    */
   private var dataObserver: DataObserver? = null

   init {
      LinearLayoutManager(context, 1, false).setStackFromEnd(true)
      // Orientation 1 is vertical, not reversed.
      setLayoutManager(LinearLayoutManager(context, 1, false))
      snapHelper.attachToRecyclerView(this)
      // 2 is OVER_SCROLL_NEVER.
      setOverScrollMode(2)
      setHasFixedSize(true)
      addItemDecoration(DividerOffsetDecoration(1))
      // Turning off change animations makes change notifications rebind rows in place without a
      // crossfade.
      val animator = itemAnimator as? SimpleItemAnimator
      if (animator != null) {
         animator.supportsChangeAnimations = false
      }
   }

   private fun setCurrentPosition(position: Int) {
      if (currentPosition != position) {
         currentPosition = position
         // Scroll state 0 is idle, so the listener hears of a change only when the wheel is at
         // rest.
         if (scrollState == 0) {
            val listener = wheelListener
            if (listener != null) {
               // The cast throws if wheelListener is any MarkerInterface other than a WheelView.
               val wheelView = listener as WheelView
               val selectionListener = wheelView.wheelListener
               selectionListener?.onItemSelected(wheelView, wheelView.selectedIndex)
            }
         }
      }
   }

   override fun onScrollStateChanged(state: Int) {
      if (state == 0) {
         setCurrentPosition(findCenteredPosition())
      }
   }

   override fun onScrolled(dx: Int, dy: Int) {
      val position = findCenteredPosition()
      if (position != -1) {
         if (currentPosition == -1) {
            setCurrentPosition(position)
         }

         if (lastSelectedPosition != position) {
            lastSelectedPosition = position
            if (isHapticFeedbackEnabled && !suppressHaptics && hapticHelper.isPhoneVibrationEnabled()) {
               // 3 is KEYBOARD_TAP, and flag 2 (FLAG_IGNORE_GLOBAL_SETTING) skips the system
               // setting; the app's own vibration preference was checked just above.
               performHapticFeedback(3, 2)
            }
         }
      }
   }

   // Bends each child around a cylinder: fades, shrinks, shifts and tilts it by its distance from the center.
   public override fun drawChild(canvas: Canvas, view: View?, drawingTime: Long): Boolean {
      if (view == null) {
         return super.drawChild(canvas, view, drawingTime)
      }
      val center = (height - paddingBottom - paddingTop) / 2
      val top = view.top.toFloat()
      val childCenter = view.height / 2.0f + top
      val halfHeight = center.toFloat()
      val offset = halfHeight - childCenter
      // Example: halfHeight 300 and childCenter 150 give offset 150 and ratio 0.5, so alpha is
      // 0.65³≈0.27 and scale is 0.85. The radius is 600/π≈191, so the angle is about 0.785 rad, or
      // 45°.
      val scaledOffset = 1.0f * offset
      val ratio = scaledOffset / halfHeight
      val one = 1f
      val alphaBase = one - Math.abs(ratio) * 0.7f
      view.alpha = alphaBase * alphaBase * alphaBase
      val scale = one - Math.abs(ratio) * 0.3f
      view.scaleX = scale
      view.scaleY = scale
      val radius = (halfHeight * 2.0f / Math.PI).toFloat()
      val angle = scaledOffset / radius
      val angleRadians = angle.toDouble()
      view.translationY = offset - Math.sin(angleRadians).toFloat() * radius * 1.3f
      canvas.save()
      val camera = this.camera
      camera.save()
      // Pushes the child back by (1−cos)·radius, so items far from center recede.
      camera.translate(0.0f, 0.0f, (one - Math.cos(angleRadians).toFloat()) * radius)
      camera.rotateX(angle * 180 / 3.1415927f)
      val matrix = transformMatrix
      camera.getMatrix(matrix)
      camera.restore()
      // The pre- and post-translations move the rotation pivot from the origin to the child's own
      // center.
      matrix.preTranslate(-view.width / 2.0f, -childCenter)
      matrix.postTranslate(view.width / 2.0f, childCenter)
      canvas.concat(matrix)
      val drawn = super.drawChild(canvas, view, drawingTime)
      canvas.restore()
      return drawn
   }

   fun getCurrentPosition(): Int {
      return currentPosition
   }

   /**
    * Routed through scrollAndNotify, so plain jumps also add a layout listener.
    */
   override fun scrollToPosition(position: Int) {
      scrollAndNotify(position, null)
   }

   public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
      super.onSizeChanged(w, h, oldw, oldh)
      if (itemDecorationCount == 0) {
         return
      }
      val layout = layoutManager
      // This assert throws IllegalStateException if called during layout or scroll.
      layout?.assertNotInLayoutOrScroll("Cannot invalidate item decorations during a scroll or layout")
      invalidateItemDecorations()
      requestLayout()
   }

   override fun smoothScrollToPosition(position: Int) {
      val scrollListener = MultiModeScrollListener(this, null, 3)
      super.smoothScrollToPosition(position)
      // The smooth scroll is started first, then a DeferredTask holding the position and listener
      // is posted to run on a later pass of the message queue.
      post(DeferredTask(this, position, scrollListener, null, 2))
   }

   override fun setAdapter(adapter: Adapter<*>?) {
      val oldObserver = dataObserver
      if (oldObserver != null) {
         // This unregisters from the old adapter, which still returns from getAdapter until
         // super.setAdapter replaces it.
         getAdapter()?.unregisterAdapterDataObserver(oldObserver)
         dataObserver = null
      }
      super.setAdapter(adapter)
      if (adapter != null) {
         val observer = DataObserver(this, 1)
         dataObserver = observer
         adapter.registerAdapterDataObserver(observer)
      }
   }

   fun setWheelListener(listener: MarkerInterface) {
      wheelListener = listener
   }

   fun updateCurrentPosition() {
      setCurrentPosition(findCenteredPosition())
   }

   fun scrollToPositionWithHaptics(position: Int, onComplete: Function0<Any?>?) {
      if (isHapticFeedbackEnabled) {
         suppressHaptics = true
         // The cast requires onComplete to be a DispatchAction or null, and ActionRunner wraps it.
         scrollAndNotify(position, ActionRunner(this, onComplete as DispatchAction?, 18))
         return
      }
      scrollAndNotify(position, onComplete)
   }

   fun scrollAndNotify(position: Int, onComplete: Function0<Any?>?) {
      // Removing the previous listener first leaves at most one pending target, so a newer scroll
      // replaces an older one.
      viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
      layoutListener = ScrollLayoutListener(this, position, onComplete)
      viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
      super.scrollToPosition(position)
   }

   // Adapter position of the visible item that spans the vertical middle of the view, or -1.
   fun findCenteredPosition(): Int {
      val manager = layoutManager as? LinearLayoutManager ?: return -1
      // The visible positions are walked in order, and positions without a bound holder are
      // skipped. If no holder spans the middle, the loop returns -1 after reaching last.
      var position = manager.findFirstVisibleItemPosition()
      val last = manager.findLastVisibleItemPosition()
      if (position <= last) {
         while (true) {
            val holder = findViewHolderForAdapterPosition(position)
            if (holder != null) {
               val itemView = holder.itemView
               val middle = height / 2
               if (itemView.top <= middle && itemView.bottom >= middle) {
                  return position
               }
            }
            if (position == last) {
               return -1
            }
            position++
         }
      }
      return -1
   }
}
