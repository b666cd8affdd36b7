/*
 * Builds the data for a progress line chart as a coroutine body that finishes without suspending.
 * It merges the current series and an optional previous series by date into one ChartEntry per
 * distinct date. It then groups those entries by day, month or year according to the trend type
 * and the months they span. Finally it writes the result into the view model's uiState. invoke
 * makes a fresh instance through create and runs invokeSuspend on it straight away.
 */
package app.nutrition.progress;

import app.chart3.ChartEntry;
import app.chart3.ChartEntryDetails;
import app.chart3.ChartEntryLegacy;
import app.chart3.LineChartData;
import app.chart3.ProgressTrendType;
import app.charts.CoroutineUtils;
import app.metrics.RangeStatus;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The final fields are the values captured when the coroutine was created. create copies them, so
 * each run works on its own instance.
 */
public final class ChartDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LineChartData $previousSeries;
    public final LineChartData $series;
    public final ProgressTrackerViewModel this$0;
    public final ProgressTrendType $trendType;
    public final LocalDate $startDate;
    public final LocalDate $endDate;

    public ChartDataLoader(LineChartData lineChartData, LineChartData lineChartData2, ProgressTrackerViewModel progressTrackerViewModel, ProgressTrendType progressTrendType, LocalDate localDate, LocalDate localDate2, Continuation continuation) {
        super(2, continuation);
        this.$series = lineChartData;
        this.$previousSeries = lineChartData2;
        this.this$0 = progressTrackerViewModel;
        this.$trendType = progressTrendType;
        this.$startDate = localDate;
        this.$endDate = localDate2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChartDataLoader(this.$series, this.$previousSeries, this.this$0, this.$trendType, this.$startDate, this.$endDate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ChartDataLoader) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If obj is a failure result, it is rethrown before any chart work starts.
        ResultKt.throwOnFailure(obj);
        List list = this.$series.entries;
        ArrayList<LocalDate> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChartEntryLegacy chartEntryLegacy : (Iterable<ChartEntryLegacy>) list) {
            arrayList.add(chartEntryLegacy.date);
        }
        // The empty list has three uses: it stands in for the previous dates when there is no
        // previous series, it is the result when the date set is empty, and it is the result when
        // no grouping branch assigns a value.
        List chartData = EmptyList.INSTANCE;
        LineChartData lineChartData = this.$previousSeries;
        List previousDates;
        if (lineChartData != null) {
            List previousEntries = lineChartData.entries;
            ArrayList<LocalDate> previousDateList = new ArrayList(CollectionsKt.collectionSizeOrDefault(previousEntries, 10));
            previousDates = previousDateList;
            for (ChartEntryLegacy previousEntry : (Iterable<ChartEntryLegacy>) previousEntries) {
                previousDateList.add(previousEntry.date);
            }
        } else {
            previousDates = chartData;
        }
        // This takes the union of both date lists, drops duplicates and sorts it ascending. For
        // example, current [Jan 3, Jan 1] and previous [Jan 1, Jan 2] give [Jan 1, Jan 2, Jan 3].
        List plus = CollectionsKt.sorted((Iterable) CollectionsKt.distinct(CollectionsKt.plus(arrayList, previousDates)));
        // With no dates at all, an empty chart list is published together with the negation of the
        // Boolean in the current value's e, and the method returns early.
        if (plus.isEmpty()) {
            MutableStateFlow stateFlow = this.this$0.uiState;
            stateFlow.k(null, new wk.l(chartData, !((Boolean) ((wk.l) stateFlow.getValue()).e).booleanValue()));
            return Unit.INSTANCE;
        }
        List list2 = list;
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list2, 10));
        // Current entries are indexed by date. If two entries share a date, the later one replaces
        // the earlier one. The capacity is at least 16.
        Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object entry : list2) {
            map.put(((ChartEntryLegacy) entry).date, entry);
        }
        LineChartData lineChartData2 = this.$previousSeries;
        Map map3;
        if (lineChartData2 != null) {
            List previousEntries = lineChartData2.entries;
            int previousCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(previousEntries, 10));
            map3 = new LinkedHashMap(previousCapacity < 16 ? 16 : previousCapacity);
            for (Object entry : previousEntries) {
                map3.put(((ChartEntryLegacy) entry).date, entry);
            }
        } else {
            // Without a previous series, map3 stays null and every comparison lookup below yields
            // null.
            map3 = null;
        }
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(plus, 10));
        Iterator it = plus.iterator();
        while (it.hasNext()) {
            LocalDate localDate = (LocalDate) it.next();
            ChartEntryLegacy chartEntryLegacy2 = (ChartEntryLegacy) map.get(localDate);
            ChartEntryLegacy chartEntryLegacy3 = map3 != null ? (ChartEntryLegacy) map3.get(localDate) : null;
            // Each date gets a list of details: the current-series point first, then a
            // previous-series point when comparison applies.
            ArrayList arrayList4 = new ArrayList();
            String str = "";
            // A date that is missing from the current series still gets a point, with an empty
            // uid, value 0 and a null target and range status.
            String str2 = chartEntryLegacy2 != null && chartEntryLegacy2.uid != null ? chartEntryLegacy2.uid : str;
            float floatValue = chartEntryLegacy2 != null ? (float) chartEntryLegacy2.value : 0.0f;
            Float f = null;
            Float valueOf = chartEntryLegacy2 != null ? chartEntryLegacy2.targetValue : null;
            RangeStatus rangeStatus = chartEntryLegacy2 != null ? chartEntryLegacy2.rangeState : null;
            int i = 32;
            Object primary = new ChartEntryDetails(str2, floatValue, valueOf != null ? Float.valueOf(valueOf.floatValue()) : null, rangeStatus, i);
            arrayList4.add(primary);
            // The previous period is only compared for the shorter trend ranges.
            if (this.$previousSeries != null && this.$trendType != ProgressTrendType.TWELVE_MONTHS && this.$trendType != ProgressTrendType.MAX) {
                // The comparison point uses the same defaults when the previous series has no
                // entry for this date.
                String str3 = chartEntryLegacy3 != null && chartEntryLegacy3.uid != null ? chartEntryLegacy3.uid : str;
                float floatValue2 = chartEntryLegacy3 != null ? (float) chartEntryLegacy3.value : 0.0f;
                if (chartEntryLegacy3 != null) {
                    f = chartEntryLegacy3.targetValue;
                }
                Float f2 = f;
                RangeStatus rangeStatus2 = chartEntryLegacy3 != null ? chartEntryLegacy3.rangeState : null;
                String str4 = str3;
                float f3 = floatValue2;
                Object comparison = new ChartEntryDetails(str4, f3, f2 != null ? Float.valueOf(f2.floatValue()) : null, rangeStatus2, i);
                arrayList4.add(comparison);
            }
            ChartEntry chartEntry = new ChartEntry(localDate, arrayList4);
            arrayList3.add(chartEntry);
        }
        ArrayList arrayList6 = arrayList3;
        ProgressTrendType progressTrendType = this.$trendType;
        // The branches are chosen by ordinal. Ordinal 0 keeps the entries ungrouped, 1 always
        // groups by month, 2 measures the span of the whole list, and 3 measures the span only
        // over entries within the start and end dates. Any other ordinal throws.
        int ordinal = progressTrendType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    } else if (!(this.$startDate == null || this.$endDate == null || arrayList6.isEmpty())) {
                        ArrayList inRange = new ArrayList();
                        for (Object next : arrayList6) {
                            LocalDate localDate2 = ((ChartEntry) next).xValue;
                            // Both bounds are inclusive, so entries dated exactly on the start or
                            // end date count.
                            if (localDate2.compareTo(this.$startDate) >= 0 && localDate2.compareTo(this.$endDate) <= 0) {
                                inRange.add(next);
                            }
                        }
                        // When no entry falls within the range, chartData stays the empty list and
                        // an empty chart is published.
                        if (!inRange.isEmpty()) {
                            LocalDate localDate3 = ((ChartEntry) CollectionsKt.first(inRange)).xValue;
                            LocalDate localDate4 = ((ChartEntry) CollectionsKt.last(inRange)).xValue;
                            ChronoUnit chronoUnit = ChronoUnit.MONTHS;
                            // MONTHS.between counts whole months, so Jan 15 to Apr 14 gives 2. The
                            // grouping then applies to every entry, not only the ones in range.
                            long between = chronoUnit.between(localDate3, localDate4);
                            // The grouping depends on how many months the entries span.
                            chartData = between >= 3 ? between < 12 ? CoroutineUtils.toMonthly(arrayList6) : CoroutineUtils.toYearly(arrayList6) : arrayList6;
                        }
                    } else {
                        chartData = arrayList6;
                    }
                } else if (!arrayList6.isEmpty()) {
                    // The entries follow the sorted date order, so the first and last entries are
                    // the earliest and latest dates.
                    LocalDate localDate5 = ((ChartEntry) CollectionsKt.first(arrayList6)).xValue;
                    LocalDate localDate6 = ((ChartEntry) CollectionsKt.last(arrayList6)).xValue;
                    ChronoUnit chronoUnit2 = ChronoUnit.MONTHS;
                    long between2 = chronoUnit2.between(localDate5, localDate6);
                    // Under 3 months the entries stay daily, from 3 to 11 they go monthly, and 12
                    // or more go yearly. For example, Jan 15 to Apr 15 gives 3, so the entries are
                    // grouped by month.
                    chartData = between2 >= 3 ? between2 < 12 ? CoroutineUtils.toMonthly(arrayList6) : CoroutineUtils.toYearly(arrayList6) : arrayList6;
                }
            } else {
                chartData = CoroutineUtils.toMonthly(arrayList6);
            }
        } else {
            chartData = arrayList6;
        }
        MutableStateFlow stateFlow2 = this.this$0.uiState;
        // The result is published with the same flipped Boolean taken from the current value's e
        // as in the early return.
        stateFlow2.k(null, new wk.l(chartData, !((Boolean) ((wk.l) stateFlow2.getValue()).e).booleanValue()));
        return Unit.INSTANCE;
    }
}
