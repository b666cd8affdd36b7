/*
 * Opens the holder's serving spinner when clicked, after first setting the shared firstTime flag
 * to false.
 */
package app.compare.foods

import android.view.View
import kotlin.jvm.internal.Ref

class SpinnerClickListener(
    val firstTime: Ref.BooleanRef,
    val holder: CompareViewHolder,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(index){
            0 ->{
                // firstTime is a Ref.BooleanRef shared with whoever created it, so that code sees
                // the change; both index branches behave the same.
                firstTime.element = false
                holder.binding.servingSpinner.performClick()
            }
            else->{
                firstTime.element = false
                holder.binding.servingSpinner.performClick()
            }
        }

    }
}
