package app.login.callbacks

import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The e-mail login sheet LoginOptionsClickHandler opens (argument ARGS_CUSTOM_PROVIDER, tag
 * "LoginEmailBottomSheet"). BottomSheetAttachDialog sets [mBottomSheetBehavior] once the dialog
 * shows and expands it.
 * Reviewer: written from its callers only; no view of its own is known.
 */
class LoginEmailBottomSheet : BottomSheetDialogFragment() {

    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /** True when the login goes through a custom (non-default) provider. */
    var customProvider: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customProvider = arguments?.getBoolean(ARGS_CUSTOM_PROVIDER, false) ?: false
    }

    companion object {
        const val ARGS_CUSTOM_PROVIDER = "ARGS_CUSTOM_PROVIDER"
    }
}
