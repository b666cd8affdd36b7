/*
 * Shows a web page from the "url" intent extra once the menu items and plan data both have values,
 * with toolbar icons for closing and for moving back and forward in the page history. onCreate
 * binds six required views and sets an edge-to-edge navigation bar that follows night mode. It
 * also enables JavaScript before any page loads. If both LiveData sources already hold values,
 * setupWebView runs at once; otherwise combineSources is given the menu items and a date from the
 * intent, and setupWebView runs on each emission of combinedData. Back presses go to a callback
 * registered with the back dispatcher.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.mealplan.BackActionCallback
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.viewbinding.ViewBindings
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.healthconnect2.LogEventTracker
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat

@AndroidEntryPoint
class WebViewActivity : InjectableActivity(2) {
    lateinit var binding: CalendarBinding
    val menuViewModel: MenuViewModel by viewModels()
    val planViewModel: PlanViewModel by viewModels()
    lateinit var analyticsTracker: LogEventTracker

    /**
     * Returns the same planViewModel instance used everywhere else here.
     */
    fun getWebViewModel(): PlanViewModel = planViewModel

    /**
     * Called either directly from onCreate or from the combinedData observer, so it may run more
     * than once and reassign the client, page and listeners each time.
     */
    fun setupWebView() {
        (binding.webView as WebView).webViewClient = WebViewClient()
        // Without a "url" extra the activity finishes; finish() does not return, so the icon
        // listeners below are still attached.
        val url = intent.getStringExtra("url")
        if (url != null) {
            (binding.webView as WebView).loadUrl(url)
        } else {
            finish()
        }

        // Close (as the back button), and the page history's back and forward.
        (binding.startIcon as ImageView).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        (binding.middleIcon as ImageView).setOnClickListener {
            // Only steps back when history exists, so on the first page this tap does nothing;
            // forward follows the same rule.
            if ((binding.webView as WebView).canGoBack()) (binding.webView as WebView).goBack()
        }
        (binding.endIcon as ImageView).setOnClickListener {
            if ((binding.webView as WebView).canGoForward()) (binding.webView as WebView).goForward()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and binds its views, failing when a required one is missing
        val view = layoutInflater.inflate(2131558460, null, false)
        // missingId tracks the id being checked, so the exception names the first absent view; the
        // LinearLayout and Toolbar are only checked for presence and are not passed to the
        // binding.
        var missingId = 2131362313
        val view1 = ViewBindings.findChildViewById<ImageView>(view, 2131362313)
        if (view1 != null) {
            missingId = 2131362416
            val view2 = ViewBindings.findChildViewById<ImageView>(view, 2131362416)
            if (view2 != null) {
                missingId = 2131363196
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363196) != null) {
                    missingId = 2131364781
                    if (ViewBindings.findChildViewById<Toolbar>(view, 2131364781) != null) {
                        missingId = 2131365344
                        val view3 = ViewBindings.findChildViewById<ImageView>(view, 2131365344)
                        if (view3 != null) {
                            missingId = 2131366869
                            val view4 = ViewBindings.findChildViewById<WebView>(view, 2131366869)
                            if (view4 != null) {
                                binding = CalendarBinding(view as ConstraintLayout, view1, view2, view3, view4)
                                val color = ContextCompat.getColor(applicationContext, 2131102123)
                                val color1 = ContextCompat.getColor(applicationContext, 2131099849)
                                enableEdgeToEdge(
                                    navigationBarStyle = if ((resources.configuration.uiMode and 0x30) == 32) {
                                        SystemBarStyle.dark(color1)
                                    } else {
                                        SystemBarStyle.light(color, color1)
                                    }
                                )
                                setContentView(binding.root as ConstraintLayout)
                                val settings = (binding.webView as WebView).settings
                                settings.javaScriptEnabled = true

                                val launchIntent = intent
                                val extras = launchIntent?.extras
                                // The date comes from the CURRENT_DATE extra when present. Extras
                                // without that key fall back to the current time through
                                // Date().time, and a missing intent or missing extras use
                                // System.currentTimeMillis().
                                val currentTime = if (launchIntent != null && extras != null) {
                                    extras.getLong("CURRENT_DATE", Date().time)
                                } else {
                                    System.currentTimeMillis()
                                }
                                // This date is used only when the combined source has to be built.
                                val currentDate = Date(currentTime)

                                menuViewModel.initialize()
                                // Observed only to keep both sources active, so their values are
                                // read below.
                                getWebViewModel().planData.observe(this) { }
                                menuViewModel.menuItems.observe(this) { }
                                lifecycleScope.launch(Dispatchers.IO) {
                                }
                                // Both values can already be set, for instance when the view
                                // models survived a configuration change; then the page loads
                                // without waiting for combinedData.
                                if (menuViewModel.menuItems.value != null && getWebViewModel().planData.value != null) {
                                    println("setup webview data 2")
                                    setupWebView()
                                } else {
                                    println("setup webview data")
                                    getWebViewModel().combineSources(menuViewModel.menuItems, currentDate)
                                    val combinedData = getWebViewModel().combinedData
                                    // If combineSources leaves combinedData null, setupWebView is
                                    // not reached through this branch.
                                    if (combinedData != null) {
                                        combinedData.observe(this) { setupWebView() }
                                    }
                                }
                                // The callback is bound to this activity's lifecycle and is
                                // removed when the activity is destroyed.
                                onBackPressedDispatcher.addCallback(this, BackActionCallback(this, 25))
                                setActivityWindowInsetsListenerIme(binding.root as ConstraintLayout)
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
