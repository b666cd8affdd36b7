package onboarding

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the legal pages inside the screen's WebView: every link opens in the same view instead of
 * an outside browser. [kind] tells the screens apart (0: terms and conditions).
 */
class TermsWebViewClient(val kind: Int) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString())
        return true
    }
}
