package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The fragment component as the fasting bases cast it; they read the singleton through
 * appComponent (see AppComponent2).
 */
public abstract class FragmentScopeComponent extends FragmentComponentImpl {
    FragmentScopeComponent(ApplicationContextModule applicationContextModule) {
        super(applicationContextModule);
    }
}
