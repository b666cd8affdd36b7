/*
 * A coroutine body that hides the blog fragment's bound web view and then loads the captured URL
 * into the captured web view, without suspending. The two may be different views: the hidden one
 * is read from the fragment's binding at run time, while the loaded one is fixed at construction.
 * create() rebuilds the body with the same URL, web view and fragment for each launch, and
 * invoke() runs it at once with Unit as the resume value.
 */
package blog;

import android.webkit.WebView;

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding;

import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;







import utils.ViewUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BlogWebLoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String receiver$0;
    public final WebView receiver$1;
    public final BlogFragment receiver$2;

    public BlogWebLoadUrlCoroutine(Continuation continuation2, WebView webView, BlogFragment fragment, String url) {
        super(2, continuation2);
        this.receiver$0 = url;
        this.receiver$1 = webView;
        this.receiver$2 = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new BlogWebLoadUrlCoroutine(continuation2, this.receiver$1, this.receiver$2, this.receiver$0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BlogWebLoadUrlCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown before either view is touched.
        ResultKt.throwOnFailure(obj);
        CalendarBinding binding = this.receiver$2.binding;
        if (binding != null) {
            WebView webView = (WebView) binding.webView;
            if (webView != null) {
                ViewUtils.setVisible(webView, false);
            }
        }
        // Loading goes ahead even when the binding was missing; only a null captured web view
        // skips it, giving a null result instead of Unit.
        WebView webView2 = this.receiver$1;
        if (webView2 != null) {
            webView2.loadUrl(this.receiver$0);
            return Unit.INSTANCE;
        }
        return null;
    }
}
