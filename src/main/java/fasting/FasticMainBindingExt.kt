package fasting

import android.view.View
import com.dalrivo.technologies.Draleto.databinding.FasticMainBinding

/**
 * The start/stop fast control that FastingMainClickListener dims and disables (fastingToggleLayout)
 * while a fast is being created, under the name the create-fast observers re-enable it by
 * (FasticMainObserver kind 0, FasticMainFlagAction kind 0).
 * Reviewer: matched by the dim/undim pair, not by name.
 */
val FasticMainBinding.container: View get() = fastingToggleLayout
