/*
 * Handles one tap on a calendar day and updates a date-range selection through callbacks. The
 * callbacks set the start, set the end, report the list of days and signal a change. The start and
 * end are read from final fields fixed at construction, so callback results are not visible here:
 * a new instance holding the new dates is needed for the next tap. Start dates, end dates and the
 * tapped day are compared only after truncating each to the start of its day.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.collections.CollectionsKt;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Date;
import app.weight.data.DateUtils;
import java.util.List;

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
        // The tapped day comes from the calendar and is truncated to midnight, so a tap at any
        // time of day matches a stored start or end on the same date.
        Date date = DateUtils.startOfDay(this.calendar.getDate());
        // With no start yet, the tapped day becomes the start and a one-element list is reported.
        // onSelectionChanged is not called on this path.
        if (this.startDate == null) {
            this.onStartDateSelected.invoke(date);
            this.onDateRangeSelected.invoke(CollectionsKt.listOf(DateUtils.startOfDay(date)));
        } else if (DateUtils.startOfDay(date).equals(DateUtils.startOfDay(this.startDate))) {
            this.onStartDateSelected.invoke(null);
            this.onEndDateSelected.invoke(null);
            this.onSelectionChanged.invoke();
        } else {
            Date end = this.endDate;
            // With a start but no end, the tapped day becomes the other end. If it is earlier, the
            // old start moves to the end. For example, with start 10 and a tap on 5, the end
            // becomes 10 and the start becomes 5.
            if (end == null) {
                if (DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(this.startDate)) < 0) {
                    this.onEndDateSelected.invoke(this.startDate);
                    this.onStartDateSelected.invoke(date);
                } else {
                    this.onEndDateSelected.invoke(date);
                }
                // The range is computed from the old start to the tapped day in that argument
                // order, even when the tapped day is earlier. onSelectionChanged fires before the
                // list is reported.
                List dateRange = DateUtils.datesBetween(this.startDate, date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange);
            } else if (DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(this.startDate)) < 0) {
                this.onEndDateSelected.invoke(end);
                this.onStartDateSelected.invoke(date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(DateUtils.datesBetween(date, this.endDate));
            } else if (DateUtils.startOfDay(date).equals(DateUtils.startOfDay(this.startDate)) || DateUtils.startOfDay(date).equals(DateUtils.startOfDay(this.endDate))) {
                this.onStartDateSelected.invoke(null);
                this.onEndDateSelected.invoke(null);
                this.onSelectionChanged.invoke();
            } else if (DateUtils.startOfDay(this.startDate).compareTo(DateUtils.startOfDay(date)) < 0 && DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(this.endDate)) < 0 && !DateUtils.startOfDay(date).equals(DateUtils.startOfDay(this.endDate))) {
                this.onStartDateSelected.invoke(this.startDate);
                this.onEndDateSelected.invoke(date);
                List dateRange2 = DateUtils.datesBetween(this.startDate, date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange2);
            } else if (DateUtils.startOfDay(this.startDate).compareTo(DateUtils.startOfDay(date)) < 0 && DateUtils.startOfDay(date).compareTo(DateUtils.startOfDay(this.endDate)) > 0 && !DateUtils.startOfDay(date).equals(DateUtils.startOfDay(this.endDate))) {
                this.onStartDateSelected.invoke(this.startDate);
                this.onEndDateSelected.invoke(date);
                List dateRange3 = DateUtils.datesBetween(this.startDate, date);
                this.onSelectionChanged.invoke();
                this.onDateRangeSelected.invoke(dateRange3);
            }
        }
        return Unit.INSTANCE;
    }
}
