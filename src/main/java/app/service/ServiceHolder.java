/*
 * Final holder for one HealthConnectSession reference, set once at construction.
 */
package app.service;

import app.healthconnect2.HealthConnectSession;

public final class ServiceHolder {
    public final HealthConnectSession service;

    public ServiceHolder(HealthConnectSession service) {
        this.service = service;
    }
}
