package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The singleton component under the type the barcode, meal-plan and referral bases declare it
 * with (see AppComponent2).
 */
public abstract class SingletonComponentImpl extends FragmentScopeComponent {
    SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        super(applicationContextModule);
    }
}
