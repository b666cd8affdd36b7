/*
 * Shows a notification's web page in a bottom sheet sized to three quarters of the display.
 * onCreateView binds the layout into ElementFirtBinding, and onViewCreated then runs setupViews
 * and setupListeners, which both rely on that binding. setupViews loads a page built from the
 * notificationId and the light or dark theme, and wires in NotificationWebViewClient and
 * NotificationJsBridge. openedAtMillis and scrollEndSent are state that the bridge reads and sets.
 */
package app.menu

import android.annotation.SuppressLint
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.app.Dialog
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.updateLayoutParams

import com.dalrivo.technologies.Draleto.databinding.ElementFirtBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom

import android.webkit.WebChromeClient
import extensions.setVisible
import extensions.isDarkMode
import androidx.viewbinding.ViewBindings as ViewFinder

class NotificationBottomSheet : BaseBottomSheetRounded() {
    /**
     * Set only by onCreateView once every child is found; later methods dereference it with !!.
     */
    var binding: ElementFirtBinding? = null

    /**
     * Needs a DataPushCustom argument under "dataPushCustom". The cast fails if it is absent, on
     * first use in setupViews.
     */
    val dataPushCustom by lazy { arguments?.getSerializable("dataPushCustom") as DataPushCustom }

    /**
     * Fixed when the fragment object is constructed, so NotificationJsBridge measures its 15
     * second threshold from creation, not from when the page appears.
     */
    val openedAtMillis: Long = System.currentTimeMillis()
    /**
     * Set once by NotificationJsBridge, so the read event is logged at most once per sheet
     * instance.
     */
    var scrollEndSent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132084071)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up inside the show listener; if findViewById returns null,
        // the sheet keeps its default sizing.
        dialog.setOnShowListener { dlg ->
            val bottomSheet = (dlg as BottomSheetDialog).findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                val displayMetrics = resources.displayMetrics
                // Example: a 2400 px display gives a 1800 px sheet and, below, an expandedOffset
                // of 600 px.
                val height = (displayMetrics.heightPixels * 0.75).toInt()

                sheet.updateLayoutParams<ViewGroup.LayoutParams> {
                    this.height = height
                }

                // BottomSheetBehavior only applies expandedOffset when fit-to-contents is off.
                behavior.isFitToContents = false
                // The offset is measured from the top of the display, so the expanded sheet
                // leaves the remaining quarter of the display above it.
                behavior.expandedOffset = displayMetrics.heightPixels - height
                // Opens straight into the expanded position rather than the peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
            }
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(requireContext()).inflate(2131558671, null, false)
        // Id of the child currently looked up, reported if it is missing
        var missingId = 2131362869
        val composeView = ViewFinder.findChildViewById(view, 2131362869) as ComposeView?
        if (composeView != null) {
            // Each step records the next id before its lookup, so the exception names the first
            // child missing, in the order the lookups run.
            missingId = 2131363516
            val frameLayout = ViewFinder.findChildViewById(view, 2131363516) as FrameLayout?
            if (frameLayout != null) {
                missingId = 2131363836
                val closeButton = ViewFinder.findChildViewById(view, 2131363836) as ImageView?
                if (closeButton != null) {
                    missingId = 2131364611
                    val touchLayout = ViewFinder.findChildViewById(view, 2131364611) as LinearLayout?
                    if (touchLayout != null) {
                        missingId = 2131364851
                        val handleView = ViewFinder.findChildViewById<View>(view, 2131364851)
                        if (handleView != null) {
                            missingId = 2131366869
                            val webView = ViewFinder.findChildViewById(view, 2131366869) as WebView?
                            if (webView != null) {
                                val root = view as FrameLayout
                                binding = ElementFirtBinding(
                                    root, composeView, frameLayout, closeButton, touchLayout,
                                    handleView, webView
                                )
                                // Returns only when all six children were found; every other path
                                // reaches the throw below.
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        System.out.println("dataPushCustom $dataPushCustom")

        // Adds theme=dark or theme=light to the page address, following isDarkMode.
        val theme = if (isDarkMode(this)) "dark" else "light"
        // A null notificationId is written into the path as the text "null" by the string
        // template.
        val links = "https://functions.example/pushNotificationToBottomSheetHtml/${dataPushCustom.notificationId}?theme=${theme}"
        System.out.println("URRRL $links")
        // This switch is process-wide and affects every WebView in the app; it is on only when the
        // app is flagged debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        binding!!.webView.loadUrl(links)

        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding!!.webView.isVerticalScrollBarEnabled = false
        binding!!.webView.settings.setSupportZoom(true)
        binding!!.webView.setBackgroundColor(Color.TRANSPARENT)
        // The progress indicator shows until NotificationWebViewClient sees the page loaded.
        binding!!.composeView.setVisible(true)
        binding!!.webView.setVisible(false)
        binding!!.webView.webChromeClient = WebChromeClient()
        // Page script reaches NotificationJsBridge through the global name AndroidInterface; its
        // onScrollToEnd drives the read event.
        binding!!.webView.addJavascriptInterface(NotificationJsBridge(this)
        , "AndroidInterface")
        binding!!.webView.webViewClient = NotificationWebViewClient(this)
        binding!!.composeView.setContent { CircularProgressIndicator() }
    }

    override fun setupObservers() {}

    override fun setupListeners() {
        binding!!.closeButton.setOnClickListener {
            dismiss()
        }

        // Logs on every scroll event once the page is scrolled down from its top; nothing else
        // happens here.
        binding!!.webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                val params = Bundle().apply {
                    putString("cursorEstado", "DraggingWebView1")
                }
                Log.d("LogEvent", "========= logevent cursorEstado $params =========== ")
            }
        }

        // On ACTION_DOWN in touchLayout, the WebView's ancestors, the sheet's container among
        // them, are asked not to intercept touches; UP and CANCEL lift that request.
        binding!!.touchLayout.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding!!.webView.requestDisallowInterceptTouchEvent(true)
                    val params = Bundle().apply {
                        putString("cursorEstado", "DraggingWebView2")
                    }
                    Log.d("LogEvent", "========= logevent cursorEstado $params =========== ")
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding!!.webView.requestDisallowInterceptTouchEvent(false)
                }
            }
            false // permite que el evento siga
        }

        // Only logs the first touch of each gesture; returning false leaves normal WebView
        // handling intact.
        binding!!.webView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val params = Bundle().apply {
                        putString("cursorEstado", "WebView")
                    }
                    Log.d("LogEvent", "========= logevent cursorEstado $params =========== ")
                }
            }
            false // permite que el evento siga
        }
    }

}
