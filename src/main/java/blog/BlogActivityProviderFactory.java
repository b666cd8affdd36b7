/*
 * Lazily hands out the held blog activity's default ViewModel provider factory, reading it from
 * the activity on every invoke() call instead of storing it.
 */
package blog;

import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogActivity;
import kotlin.jvm.functions.Function0;


public final class BlogActivityProviderFactory implements Function0 {
    public final BlogActivity receiver$0;

    public BlogActivityProviderFactory(BlogActivity blogActivity) {
        this.receiver$0 = blogActivity;
    }

    @Override
    public final Object invoke() {
        return this.receiver$0.getDefaultViewModelProviderFactory();
    }
}
