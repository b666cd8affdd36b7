/*
 * A coroutine body that loads a captured URL into a captured web view and finishes without
 * suspending. Each launch goes through create(), which copies both captured values into a new
 * instance, and invoke() runs it immediately with Unit as the resume value.
 */
package blog;

import android.webkit.WebView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;







public final class WebViewLoadUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String receiver$0;
    public final WebView receiver$1;

    public WebViewLoadUrlCoroutine(WebView webView, String url, Continuation continuation2) {
        super(2, continuation2);
        this.receiver$0 = url;
        this.receiver$1 = webView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new WebViewLoadUrlCoroutine(this.receiver$1, this.receiver$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebViewLoadUrlCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before loading.
        ResultKt.throwOnFailure(obj);
        WebView webView = this.receiver$1;
        // A null web view means nothing loads and the body returns null rather than Unit.
        if (webView != null) {
            webView.loadUrl(this.receiver$0);
            return Unit.INSTANCE;
        }
        return null;
    }
}
