package app.menu

import android.webkit.WebView
import android.webkit.WebViewClient
import extensions.setVisible

/**
 * The notification sheet's page client: the progress indicator shows until the page has loaded,
 * then the page takes its place.
 */
class NotificationWebViewClient(private val sheet: NotificationBottomSheet) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val binding = sheet.binding ?: return
        binding.composeView.setVisible(false)
        binding.webView.setVisible(true)
    }
}
