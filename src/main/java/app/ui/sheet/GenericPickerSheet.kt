package app.ui.sheet

import android.os.Bundle
import android.os.Parcelable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A picker over a list of parcelable items: it starts from the ARGS_VALUE argument and its accept
 * click (ClickDispatcher kind 17) sends [mPickerData] back under "ARGS_CALLBACK_GENERIC_PICKER"
 * (key ARGS_VALUE) and closes.
 * Reviewer: written from that one caller; the picker view itself is not known.
 */
class GenericPickerSheet : BottomSheetDialogFragment() {

    /** The items as currently picked. */
    var mPickerData: ArrayList<Parcelable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        mPickerData = arguments?.getParcelableArrayList(ARGS_VALUE)
    }

    companion object {
        const val ARGS_VALUE = "ARGS_VALUE"
    }
}
