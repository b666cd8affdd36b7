package views

import androidx.fragment.app.DialogFragment

/**
 * Closes [sheet] once its action is done (QuickItemClickListener after adding or editing a quick
 * item), as the quick item sheet closes itself after saving: the dialog is dismissed.
 */
fun closeSheet(sheet: DialogFragment) {
    sheet.dismiss()
}
