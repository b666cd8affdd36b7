/*
 * Handles the duration seek bar: each change is snapped, shown as minutes, written to the
 * adapter's filter and announced through BarGrouping.notifyFilterChanged, while the view model's
 * applyFilters runs only once the touch ends.
 */
package app.recipes;

import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

public final class CalorieSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FragmentActionLambda adapter;
    public final BarGrouping host;

    public CalorieSeekBarListener(BarGrouping view, FragmentActionLambda calorieModuleAdapter) {
        this.host = view;
        this.adapter = calorieModuleAdapter;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snap the duration to steps of 5 minutes.
        progress = progress / 5;
        ((AppCompatTextView) this.host.binding.timeText).setText((CharSequence)(progress * 5 + " min"));
        // With progress 23 the step is 4, so the label reads 20 min, the filter gets 20 and the
        // bar is moved back to 20.
        this.adapter.filter.setTimeDuration(progress * 5);
        ((AppCompatSeekBar) this.host.binding.timeSeekBar).setProgress(progress * 5);
        BarGrouping.notifyFilterChanged(this.host);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.adapter.viewModel.applyFilters();
    }

}
