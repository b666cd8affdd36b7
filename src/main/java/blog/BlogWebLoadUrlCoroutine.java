package blog;

import android.webkit.WebView;

import bindings.CalendarBinding;

import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;

import coroutineimpl.SuspendLambda;

import coroutines.Continuation2;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import kotlin2.Unit;

import im.CoroutineScope;

import views.ViewUtils;

/**
 * Hides the fragment's bound web view, then loads the URL into the web view that was passed in.
 * The two need not be the same instance.
 */
public final class BlogWebLoadUrlCoroutine extends SuspendLambda implements Function2 {
    public final String receiver$0;
    public final WebView receiver$1;
    public final BlogFragment receiver$2;

    /**
     * The parameter order (continuation, web view, fragment, URL) differs from the field order,
     * and create relies on it.
     */
    public BlogWebLoadUrlCoroutine(Continuation2 continuation2, WebView webView, BlogFragment fragment, String url) {
        super(2, continuation2);
        this.receiver$0 = url;
        this.receiver$1 = webView;
        this.receiver$2 = fragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new BlogWebLoadUrlCoroutine(continuation2, this.receiver$1, this.receiver$2, this.receiver$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BlogWebLoadUrlCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        CalendarBinding binding = this.receiver$2.binding;
        if (binding != null) {
            WebView webView = (WebView) binding.webView;
            if (webView != null) {
                ViewUtils.setVisible(webView, false);
            }
        }
        // The passed web view is used here, not the binding.
        WebView webView2 = this.receiver$1;
        if (webView2 != null) {
            webView2.loadUrl(this.receiver$0);
            return Unit.INSTANCE;
        }
        // Returns null instead of Unit when no web view was passed.
        return null;
    }
}
