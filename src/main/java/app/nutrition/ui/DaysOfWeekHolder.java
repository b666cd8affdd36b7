package app.nutrition.ui;

import java.time.DayOfWeek;

public abstract class DaysOfWeekHolder {

    /**
     * Built from DayOfWeek.values(), which lists MONDAY through SUNDAY in that order.
     */
    public static final Dk.b_2 DAYS = com.bumptech.glide.c_2.B(DayOfWeek.values());
}
