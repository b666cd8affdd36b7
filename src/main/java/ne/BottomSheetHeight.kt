package ne

import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Makes [fragment]'s sheet [bottomSheetPercentage] of the screen height (0.80f: 80%), opened fully
 * expanded. May be called before the dialog exists (e.g. in onCreate): the size is applied each
 * time the fragment starts, once its dialog has been created.
 */
fun setBottomSheetPercentage(bottomSheetPercentage: Float, fragment: BottomSheetDialogFragment) {
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            val sheet = fragment.dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return
            val height = (fragment.resources.displayMetrics.heightPixels * bottomSheetPercentage).toInt()
            sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
            BottomSheetBehavior.from(sheet).apply {
                peekHeight = height
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    })
}
