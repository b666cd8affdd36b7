/*
 * Builds lookup tables at class load that turn enum ordinals into small case numbers. A switch can
 * then branch on the number rather than on the enum itself. Three tables are filled, one each for
 * ProgressTrendType, ChartFrequency and PagerAction, but only the ChartFrequency table is
 * published through the static field.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.chart3.PagerAction;
import app.chart3.ProgressTrendType;
import periods.ChartFrequency;

public abstract class ChartPeriodSwitchMaps {
    // Holds the ChartFrequency table; the range and direction tables are built but not kept.
    public static final int[] $SwitchMap$charts$ChartRange;

    static {
        // ChartRange (the trend period, ProgressTrendType) ordinals 3, 2, 0 and 1 map to cases 1 to 4.
        int[] rangeMap = new int[ProgressTrendType.values().length];
        // Every assignment sits in its own try block that catches NoSuchFieldError. If an enum
        // constant cannot be resolved at run time, its slot stays 0 and the remaining slots are
        // still filled.
        try {
            rangeMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ProgressTrendType range = ProgressTrendType.THREE_MONTHS;
            rangeMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ProgressTrendType range = ProgressTrendType.THREE_MONTHS;
            rangeMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ProgressTrendType range = ProgressTrendType.THREE_MONTHS;
            rangeMap[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        // ChartFrequency ordinals 0, 1 and 2 map to cases 1, 2 and 3. Any further constant keeps
        // 0, which no case number uses, so it falls to a switch's default branch.
        int[] frequencyMap = new int[ChartFrequency.values().length];
        try {
            frequencyMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            frequencyMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ChartFrequency frequency = ChartFrequency.WEEKLY;
            frequencyMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$charts$ChartRange = frequencyMap;
        // PagerAction ordinals 0 and 1 map to cases 1 and 2. The array goes out of scope when the
        // initializer ends.
        int[] directionMap = new int[PagerAction.values().length];
        try {
            directionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PagerAction direction = PagerAction.PREVIOUS;
            directionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
