package app.bottomsheet

import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

/** The edit fast time sheet's included times block (dialogBinding), as the sheet calls it. */
val LayoutEmptyStateBinding.dialog: DialogBinding get() = dialogBinding

/**
 * The same times block under the names FastingClickListener and FastingResultHandler use, so the
 * labels they write are the ones EditFastTimeDialog shows (startDateText, endDateText,
 * durationText).
 */
val LayoutEmptyStateBinding.timeSelector: DialogBinding get() = dialogBinding

val DialogBinding.tvStartTime: android.widget.TextView get() = startDateText

val DialogBinding.tvEndTime: android.widget.TextView get() = endDateText

val DialogBinding.tvDuration: android.widget.TextView get() = durationText
