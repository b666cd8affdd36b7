package common

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

/** Shows [items] in the spinner, one text row each. */
fun Spinner.setSpinnerItems(items: Array<String>, context: Context) {
    val arrayAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items)
    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    adapter = arrayAdapter
}

/** Sizes the selected row's text to [textSizeSp] and runs [onSelected]; [onNothingSelected] otherwise. */
class SpinnerItemSelectedListener(
    val spinner: Spinner,
    val textSizeSp: Float,
    val onSelected: () -> Unit,
    val onNothingSelected: () -> Unit,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (view as? TextView ?: spinner.selectedView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        onSelected()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = onNothingSelected()
}
