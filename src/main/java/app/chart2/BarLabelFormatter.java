package app.chart2;

import app.ui2.UiHelpers;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import app.utils.AppUtils;

/**
 * Formats bar-top labels; each call depends only on the entry passed in, so one instance can serve
 * every bar in the chart.
 */
public final class BarLabelFormatter extends ValueFormatter {

    public final boolean heightMode = true; // When set, labels are rounded values with an "h" suffix

    @Override
    public final String getBarLabel(BarEntry barEntry) {
        if (heightMode) {
            // Rounded value plus "h"; empty for missing or non-positive values
            if (barEntry == null || barEntry.getY() <= 0) return "";
            // The null and non-positive check must stay first: a null entry would fail on getY(),
            // and empty bars would get a "0h" label.
            return String.valueOf(UiHelpers.roundToIntClamped(barEntry.getY())) + "h";
        } else {
            // Value formatted with one decimal
            String result = barEntry != null
                    ? AppUtils.formatDecimals(barEntry.getY(), 1)
                    : null;
            return result != null ? result : String.valueOf(barEntry != null ? barEntry.getY() : null);
        }
    }

}
