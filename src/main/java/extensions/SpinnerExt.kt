package extensions

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import common.setSpinnerItems

/** Fills [spinner] with [labels], one text row each (Spinner.setSpinnerItems). */
fun setupSpinner(spinner: Spinner, labels: Array<String>, context: Context) =
    spinner.setSpinnerItems(labels, context)

/**
 * Runs [onItemSelected] with the picked position, and [onItemDeselected] with the current
 * position (AdapterView.INVALID_POSITION when none) when the selection disappears.
 */
fun Spinner.setSpinnerListeners(onItemSelected: (Int) -> Unit, onItemDeselected: (Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            onItemSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) = onItemDeselected(selectedItemPosition)
    }
}

/** The text of string resource id [this] (a level's label) in [context]. */
fun Int.getLevelLabel(context: Context): String = context.getString(this)
