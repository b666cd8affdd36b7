/*
 * A coroutine body that switches the blog screen from its web view to its Compose view: it shows
 * the Compose view first, then hides the web view. It never suspends, and each view is touched
 * only when the fragment's current binding and that view are both non-null. create() builds a
 * fresh instance bound to the same fragment for every launch, and invoke() runs it at once with
 * Unit as the resume value.
 */
package blog;

import android.webkit.WebView;

import androidx.compose.ui.platform.ComposeView;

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

public final class BlogFragmentVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BlogFragment receiver$0;

    public BlogFragmentVisibilityCoroutine(BlogFragment blogFragment, Continuation continuation2) {
        super(2, continuation2);
        this.receiver$0 = blogFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new BlogFragmentVisibilityCoroutine(this.receiver$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BlogFragmentVisibilityCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown before any view changes.
        ResultKt.throwOnFailure(obj);
        CalendarBinding calendarBinding = this.receiver$0.binding;
        if (calendarBinding != null) {
            ComposeView composeView = (ComposeView) calendarBinding.composeView;
            if (composeView != null) {
                ViewUtils.setVisible(composeView, true);
            }
        }
        CalendarBinding calendarBinding2 = this.receiver$0.binding;
        if (calendarBinding2 != null) {
            WebView webView = (WebView) calendarBinding2.webView;
            // The result is Unit when the web view was hidden, and null when the binding or the
            // web view was missing, even if the Compose view was shown.
            if (webView != null) {
                ViewUtils.setVisible(webView, false);
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
