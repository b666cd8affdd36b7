/*
 * Shows the terms of service in a WebView. onCreateView checks for a toolbar and the WebView,
 * wraps the root and WebView in LayoutEmptyStateBinding, and calls setupViews before returning, so
 * the page starts loading while the view is still being created. onResume shows the host
 * activity's action bar with an empty title and an up arrow.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import extensions.showMessage
import onboarding.TermsAndConditionsBaseFragment
import onboarding.TermsWebViewClient
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

class TermsAndConditionsFragment : TermsAndConditionsBaseFragment() {

    var binding : LayoutEmptyStateBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558917, container, false)
        var id = 2131365943
        // Binds the layout's views; a missing one ends in the exception below
        run {
            ViewBindings.findChildViewById(view, id) as Toolbar? ?: return@run
            id = 2131366869
            val webView = ViewBindings.findChildViewById<View>(view, id) as WebView? ?: return@run
            binding = LayoutEmptyStateBinding(view as ConstraintLayout, webView, 6)
            // setupViews is called here, after binding is set, because it reads binding!!.
            setupViews()
            return binding!!.rootLayout as ConstraintLayout
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun setupViews()  = with (binding!!){
        (webView as WebView).webViewClient = TermsWebViewClient(0)

       try {
            // "ES" loads the Spanish page, while "EN" and any other value, null included, load the
            // English one; an exception while reading the language or loading shows a
            // string-resource message instead.
            val language = mSharedPreferences.getLanguage()
            if(language == "ES"){
                (webView as WebView).loadUrl("https://terms.example/es/terminos-condiciones/")
            } else if (language == "EN") {
                (webView as WebView).loadUrl("https://terms.example/en/terms-of-service/")
            }else{
                (webView as WebView).loadUrl("https://terms.example/en/terms-of-service/")
            }
        }catch (e: Exception){
           showMessage(getString(2132017305))
       }

    }

    override fun setupListeners() {}

    override fun setupObservers() {}

    /**
     * The host activity must be an AppCompatActivity, or the cast throws; with no support action
     * bar, the apply block is skipped.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            show()
        }
    }

}
