package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The fragment component as the barcode, meal-plan, referral, profile and bottom-sheet bases cast
 * it; they read the singleton through appComponent or singletonComponent (see AppComponent2).
 */
public abstract class FragmentComponentImpl extends AppComponent {
    FragmentComponentImpl(ApplicationContextModule applicationContextModule) {
        super(applicationContextModule);
    }
}
