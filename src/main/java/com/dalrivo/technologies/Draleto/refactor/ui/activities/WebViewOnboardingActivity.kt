/*
 * Opens the page named by the "url" intent extra inside a JavaScript-enabled WebView. The activity
 * finishes at once when no URL is given. onCreate first checks that the three required views
 * exist, and a missing one ends in an exception that names its resource. Only then does it bind
 * the layout, set an edge-to-edge navigation bar that follows night mode and attach a click
 * listener to one view. Nothing is shared with other activities beyond the launching intent.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.DispatchingClickListener
import com.dalrivo.technologies.Draleto.databinding.Raw0031Binding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.viewbinding.ViewBindings
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat

@AndroidEntryPoint
class WebViewOnboardingActivity : BaseActivity() {
    lateinit var binding: Raw0031Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and binds its views, failing when a required one is missing
        val view = layoutInflater.inflate(2131558449, null, false)
        // missingId tracks the id being checked, so a missing view is reported by its resource
        // name before the generated binding runs.
        var missingId = 2131362313
        val view1 = ViewBindings.findChildViewById<ImageView>(view, 2131362313)
        if (view1 != null) {
            missingId = 2131363196
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363196) != null) {
                missingId = 2131366869
                val view2 = ViewBindings.findChildViewById<WebView>(view, 2131366869)
                if (view2 != null) {
                    binding = Raw0031Binding.bind(view)
                    val color = ContextCompat.getColor(applicationContext, 2131102123)
                    val color1 = ContextCompat.getColor(applicationContext, 2131099849)
                    enableEdgeToEdge(
                        navigationBarStyle = if ((resources.configuration.uiMode and 0x30) == 32) {
                            SystemBarStyle.dark(color1)
                        } else {
                            SystemBarStyle.light(color, color1)
                        }
                    )

                    setContentView(binding.root)
                    val settings = binding.rawId13d5.settings
                    settings.javaScriptEnabled = true
                    // With a WebViewClient set, links clicked in the page load in this WebView
                    // instead of being handed to another app.
                    binding.rawId13d5.webViewClient = WebViewClient()
                    val url = intent.getStringExtra("url")
                    if (url != null) {
                        binding.rawId13d5.loadUrl(url)
                    } else {
                        // finish() does not return, so the click listener and insets listener
                        // below are still set.
                        finish()
                    }
                    binding.rawId0209.setOnClickListener(DispatchingClickListener(this, 28))
                    setActivityWindowInsetsListenerIme(binding.root)
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
