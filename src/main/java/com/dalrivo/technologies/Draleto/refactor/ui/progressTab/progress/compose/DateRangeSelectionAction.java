package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import collections.ListFactory;
import com.facebook.appevents.g_2;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Date;

/**
 * Handles a tap on a calendar day and turns it into start, end and range updates, depending on
 * what is already selected.
 */
public final class DateRangeSelectionAction implements Function0 {
    public final MultipleDaysCalendar calendar;
    public final Date endDate;
    public final Function1 onDateRangeSelected;
    public final Function0 onSelectionChanged;
    public final Function1 onEndDateSelected;
    public final Function1 onStartDateSelected;
    public final Date startDate;

    public DateRangeSelectionAction(MultipleDaysCalendar calendar, Date startDate, Function1 onStartDateSelected, Function1 onDateRangeSelected, Function1 onEndDateSelected, Function0 onSelectionChanged, Date endDate) {
        this.calendar = calendar;
        this.startDate = startDate;
        this.onStartDateSelected = onStartDateSelected;
        this.onDateRangeSelected = onDateRangeSelected;
        this.onEndDateSelected = onEndDateSelected;
        this.onSelectionChanged = onSelectionChanged;
        this.endDate = endDate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every comparison below runs both sides through S0, so the tapped date and the stored
        // bounds are compared the same way.
        Date date = g_2.S0(this.calendar.getDate());
        // With no start yet, the tapped day becomes the start and the range is a single-element
        // list; onSelectionChanged is not called here.
        if (this.startDate == null) {
            this.onStartDateSelected.invoke(date);
            this.onDateRangeSelected.invoke(ListFactory.listOf(g_2.S0(date)));
        } else if (g_2.S0(date).equals(g_2.S0(this.startDate))) {
            this.onStartDateSelected.invoke(null);
            this.onEndDateSelected.invoke(null);
            this.onSelectionChanged.invoke();
        } else {
            Date end = this.endDate;
            if (end == null) {
                // With only a start set, a tap before it swaps roles: the old start becomes the
                // end and the tapped day becomes the start.
                if (g_2.S0(date).compareTo(g_2.S0(this.startDate)) < 0) {
                    this.onEndDateSelected.invoke(this.startDate);
                    this.onStartDateSelected.invoke(date);
                } else {
                    this.onEndDateSelected.invoke(date);
                }
                ArrayList dateRange = g_2.f0(this.startDate, date);
                // In every branch that reports a range, onSelectionChanged runs before
                // onDateRangeSelected.
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange);
            } else if (g_2.S0(date).compareTo(g_2.S0(this.startDate)) < 0) {
                this.onEndDateSelected.invoke(end);
                this.onStartDateSelected.invoke(date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(g_2.f0(date, this.endDate));
            } else if (g_2.S0(date).equals(g_2.S0(this.startDate)) || g_2.S0(date).equals(g_2.S0(this.endDate))) {
                this.onStartDateSelected.invoke(null);
                this.onEndDateSelected.invoke(null);
                this.onSelectionChanged.invoke();
            } else if (g_2.S0(this.startDate).compareTo(g_2.S0(date)) < 0 && g_2.S0(date).compareTo(g_2.S0(this.endDate)) < 0 && !g_2.S0(date).equals(g_2.S0(this.endDate))) {
                this.onStartDateSelected.invoke(this.startDate);
                this.onEndDateSelected.invoke(date);
                ArrayList dateRange2 = g_2.f0(this.startDate, date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange2);
            } else if (g_2.S0(this.startDate).compareTo(g_2.S0(date)) < 0 && g_2.S0(date).compareTo(g_2.S0(this.endDate)) > 0 && !g_2.S0(date).equals(g_2.S0(this.endDate))) {
                this.onStartDateSelected.invoke(this.startDate);
                this.onEndDateSelected.invoke(date);
                ArrayList dateRange3 = g_2.f0(this.startDate, date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange3);
            }
        }
        return Unit.INSTANCE;
    }
}
