package app.util

import android.view.View
import extensions.setVisible

/**
 * Shows or hides a unit's selected-state indicator (WeightPickerClickListener); the picker fragment
 * itself switches the same indicator views with setVisible.
 */
fun View.setActive(active: Boolean) = setVisible(active)
