/*
 * Holds a DailyRecordRepository2 in the final field service, which either constructor fills, with
 * the second constructor also taking a MealRepository.
 */
package app.meal.sync;

import app.healthconnect2.DailyRecordRepository2;
import app.healthconnect2.MealRepository;

public final class MealServiceHolder {
    public final DailyRecordRepository2 service;

    public MealServiceHolder(DailyRecordRepository2 service) {
        this.service = service;
    }

    public MealServiceHolder(MealRepository mealRepository, DailyRecordRepository2 service) {
        this.service = service;
    }
}
