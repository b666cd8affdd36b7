/*
 * Handles a calorie range slider change: a range under 100 wide may be corrected by moving one
 * thumb and returning early; otherwise the label is rebuilt in the adapter's energy unit, the
 * adapter and its filter take the new range, and BarGrouping.notifyFilterChanged runs.
 */
package app.recipes;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalrivo.technologies.Draleto.refactor.core.utils.RangeSeekBar;
import app.utils.AppUtils;
import kotlin.math.MathKt;

public final class RangeChangeHandler {
    public final BarGrouping host;
    public final FragmentActionLambda recycleAdapter;

    public RangeChangeHandler(BarGrouping host, FragmentActionLambda recycleAdapter) {
        this.host = host;
        this.recycleAdapter = recycleAdapter;
    }

    public final void onRangeChanged(Number minValue, Number maxValue) {
        // Both arguments must be Integer instances; any other Number subtype fails these casts
        // with ClassCastException.
        Integer left = (Integer) minValue;
        Integer right = (Integer) maxValue;
        FragmentActionLambda adapter = this.recycleAdapter;
        int span = right.intValue() - left.intValue();
        String text;
        // Keep the two thumbs at least 100 apart.
        if (span < 100) {
            int lowered = right.intValue() - 100;
            int raised = left.intValue() + 100;
            // With right below 100 there is no room under it, so the range resets to 0 to 100 and
            // returns before the label or filter is touched.
            if (lowered < 0) {
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMinValue(0);
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMaxValue(100);
                adapter.minCalories = 0;
                adapter.maxCalories = 100;
                return;
            }
            // Inside this block lowered is always at or below left, so the test turns on whether
            // min moved: stored min 400 and a new 450 to 500 pushes min back to 400.
            if (lowered <= left.intValue() && adapter.minCalories != left.intValue()) {
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMinValue(lowered);
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMaxValue(right);
                adapter.minCalories = lowered;
                adapter.maxCalories = right;
                return;
            }
            // Reached when min is unchanged, so max moved: stored max 500 and a new 300 to 350
            // raise max to 400; if neither stored value differs, the narrow range falls through as
            // is.
            if (raised >= right.intValue() && adapter.maxCalories != right.intValue()) {
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMinValue(left);
                ((RangeSeekBar) this.host.binding.caloriesRangeSeekBar).setSelectedMaxValue(raised);
                adapter.minCalories = left;
                adapter.maxCalories = raised;
                return;
            }
        }
        FragmentActionLambda.isKilojoules(adapter);
        FragmentActionLambda.isKilojoules(adapter);
        int maxShown = right;
        FragmentActionLambda.isKilojoules(adapter);
        if (FragmentActionLambda.isKilojoules(adapter)) {
            MathKt.roundToInt(AppUtils.kcalToKj(1000.0));
        } else {
            MathKt.roundToInt(1000.0);
        }
        TextView caloriesText = (AppCompatTextView) this.host.binding.caloriesText;
        boolean kilojoules = FragmentActionLambda.isKilojoules(adapter);
        wk.q_2 energyUnit = adapter.energyUnit;
        // A plus sign and trailing space mark the top of the scale, 1000 in kcal and 4184 in kJ;
        // 200 to 1000 in kcal reads "200 - 1000+ " followed by the unit and a space.
        if (!kilojoules) {
            if (right.intValue() >= 1000) {
                String unit = (String) energyUnit.getValue();
                text = left + " - " + maxShown + "+ " + unit + " ";
            } else {
                String unit = (String) energyUnit.getValue();
                text = left + " - " + maxShown + " " + unit;
            }
        } else if (right.intValue() >= 4184) {
            String unit = (String) energyUnit.getValue();
            text = left + " - " + maxShown + "+ " + unit + " ";
        } else {
            String unit = (String) energyUnit.getValue();
            text = left + " - " + maxShown + " " + unit;
        }
        // The range then goes to the filter. In kJ mode, 4184 divides to 1000.0 before MathKt.roundToInt.
        caloriesText.setText(text);
        // minCalories and maxCalories keep the slider's own unit, kJ included, while the filter
        // below receives kcal; 500 kJ gives 500 / 4.184 = 119.5, rounded to 120.
        adapter.minCalories = left;
        adapter.maxCalories = right;
        // Calories are stored in kcal, so kJ values are converted back.
        adapter.filter.setRangeCalories(FragmentActionLambda.isKilojoules(adapter)
                ? new wk.l(Integer.valueOf(MathKt.roundToInt(left.doubleValue() / 4.184)),
                Integer.valueOf(MathKt.roundToInt(right.doubleValue() / 4.184))) : new wk.l(left, right));
        BarGrouping.notifyFilterChanged(this.host);
    }
}
