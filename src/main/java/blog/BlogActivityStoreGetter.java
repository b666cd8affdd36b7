/*
 * Exposes ViewModel plumbing from a blog activity as a no-argument function; the mode fixed at
 * construction decides whether invoke() returns the activity's ViewModelStore or its default
 * creation extras.
 */
package blog;

import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogActivity;
import kotlin.jvm.functions.Function0;


public final class BlogActivityStoreGetter implements Function0 {
    public final int mode;
    public final BlogActivity receiver$0;

    public BlogActivityStoreGetter(BlogActivity blogActivity, int mode) {
        this.mode = mode;
        this.receiver$0 = blogActivity;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 2 yield the store; 1 and any other value, negative ones included, yield the
        // creation extras.
        switch (mode) {
            case 0:
                return this.receiver$0.getViewModelStore();
            case 1:
                return this.receiver$0.getDefaultViewModelCreationExtras();
            case 2:
                return this.receiver$0.getViewModelStore();
            default:
                return this.receiver$0.getDefaultViewModelCreationExtras();
        }
    }
}
