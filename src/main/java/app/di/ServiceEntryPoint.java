package app.di;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponent;

/**
 * The service component: one per service, built by the singleton component's service builder.
 */
public final class ServiceEntryPoint extends ServiceComponent implements
        GeneratedComponent,
        dagger.hilt.android.components.ServiceComponent {

    ServiceEntryPoint(AppSingletonComponent singletonComponent, Service service) {
        super(singletonComponent, service);
    }
}
