package app.sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.dialogs.SpinnerDialogFragment
import app.share.ShareHelper
import app.share2.ShareDataParam
import app.ui.theme.AppTheme
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import sharing.showCloseHeader

/**
 * Share sheet for a day, a meal, calories and macros or a recipe card. Opened with the arguments
 * IS_FROM_SCREENSHOT, ARGS_INPUT_SHARE_TYPE (a ScreenshotSource) and SHARE_BOTTOM_SHEET_SOURCE.
 */
class ShareBottomSheet : BaseDraletoBottomSheetWithAnalytics() {
    lateinit var analyticsManager: app.healthconnect2.LogEventTracker
    val firebaseAnalyticManager get() = analyticsManager
    val shareViewModel: ShareViewModel by viewModels()
    val sharePlanViewModel: SharePlanViewModel by viewModels()
    val loadingDialog: SpinnerDialogFragment by lazy { SpinnerDialogFragment.newInstance() }
    val bottomSheetDialog get() = loadingDialog
    var binding: ViewBinding? = null
    val shareType by lazy { ShareSheetFunction0(this, 0).invoke() }
    val source by lazy { ShareSheetFunction0(this, 1).invoke() as String? }
    val isFromScreenshot by lazy { ShareSheetFunction0(this, 2).invoke() as Boolean }
    val composeParams = lazy { ShareSheetFunction0(this, 3).invoke() as ComposeParams }
    val showClose = mutableStateOf(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) { showCloseHeader(composeParams.value, showClose.value) { dismiss() } }
            }
        }
        binding = object : ViewBinding { override fun getRoot(): View = view }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(); setupListeners(); setupObservers()
    }

    override fun setupViews() { shareViewModel.updateSelection(shareType) }
    override fun setupListeners() {}
    override fun setupObservers() {}

    /** Copies the caption to the clipboard (most apps drop EXTRA_TEXT with an image) and shares the image with it. */
    fun shareWithCaption(shareContent: ShareDataParam, caption: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("caption", caption))
        (shareContent.uriContnet ?: shareContent.uri)?.let { ShareHelper.shareImage(requireContext(), it, caption) }
        shareViewModel.setLoading(false)
    }
}
