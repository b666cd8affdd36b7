package bindings

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * The referral-code screen's binding as PaywallReferralCodeFragment builds it by hand (R8 inlined
 * bind()): the FrameLayout root of layout raw_01a8 and its single ComposeView.
 */
class ExerciseSelectCoroutine(private val rootView: FrameLayout, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView
}
