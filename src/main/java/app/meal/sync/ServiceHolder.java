/*
 * Keeps a DailyRecordRepository2 in a final field, and the constructor also receives a
 * DailyRecordSyncManager.
 */
package app.meal.sync;

import app.healthconnect2.DailyRecordRepository2;
import app.healthconnect2.DailyRecordSyncManager;

public final class ServiceHolder {
    public final DailyRecordRepository2 service;

    public ServiceHolder(DailyRecordSyncManager dailyRecordSyncManager, DailyRecordRepository2 service) {
        this.service = service;
    }
}
