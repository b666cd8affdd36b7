package com.dalrivo.technologies.Draleto.refactor;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of DraletoApplication: holds the application's component manager, which builds the
 * singleton component (app.di.AppComponent2) on first use. Activities, fragments, services and
 * AppUtils.getHiltComponent reach the component through generatedComponent().
 */
public abstract class Hilt_DraletoApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The singleton component's class. It is looked up by name so the application does not depend
     * on the component's classes at compile time.
     */
    static final String SINGLETON_COMPONENT = "app.di.AppComponent2";

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return createSingletonComponent(new ApplicationContextModule(Hilt_DraletoApplication.this));
        }
    });

    /**
     * Calls the component's static create(ApplicationContextModule). Fails with
     * IllegalStateException when the component class or its factory method is not there.
     */
    static Object createSingletonComponent(ApplicationContextModule applicationContextModule) {
        try {
            return Class.forName(SINGLETON_COMPONENT)
                    .getMethod("create", ApplicationContextModule.class)
                    .invoke(null, applicationContextModule);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the singleton component " + SINGLETON_COMPONENT, e);
        }
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
