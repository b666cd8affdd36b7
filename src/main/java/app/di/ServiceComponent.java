package app.di;

import android.app.Service;

/**
 * The service component as the live-notification services cast it: singletonComponent is the
 * singleton component they are injected from.
 */
public abstract class ServiceComponent {
    public final AppSingletonComponent singletonComponent;
    public final Service service;

    ServiceComponent(AppSingletonComponent singletonComponent, Service service) {
        this.singletonComponent = singletonComponent;
        this.service = service;
    }
}
