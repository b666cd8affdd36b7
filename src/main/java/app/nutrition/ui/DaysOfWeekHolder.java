/*
 * Exposes all seven DayOfWeek constants as one EnumEntries list, Monday first.
 */
package app.nutrition.ui;

import java.time.DayOfWeek;

public abstract class DaysOfWeekHolder {

    public static final kotlin.enums.EnumEntries<DayOfWeek> DAYS = kotlin.enums.EnumEntriesKt.enumEntries(DayOfWeek.values());
}
