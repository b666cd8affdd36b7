package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The singleton component as the fragment bases see it: they cast their generated component to
 * this and read the singleton back through appComponent, appComponent2, component or
 * singletonComponent (see AppComponent2).
 */
public abstract class AppComponent extends AppComponent2 {
    AppComponent(ApplicationContextModule applicationContextModule) {
        super(applicationContextModule);
    }
}
