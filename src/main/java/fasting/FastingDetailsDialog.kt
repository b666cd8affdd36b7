package fasting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.databinding.DialogFastingDetailsBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.DateFormat

/**
 * Shows one fast from the plan: its duration and when it started and ended. The fast comes in
 * ARGS_FAST; ARGS_IS_EDITABLE is kept for callers that open it from an editable list.
 */
class FastingDetailsDialog : BottomSheetDialogFragment() {

    private var binding: DialogFastingDetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFastingDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fast = arguments?.getSerializable(ARGS_FAST) as Fast?
        if (fast == null) {
            dismiss()
            return
        }
        val b = binding!!
        // A running fast has no finish date yet: it is measured up to its planned end.
        val end = fast.finishDateUTC ?: fast.endDateUTC
        val totalSeconds = fast.duration?.toLong() ?: ((end.time - fast.startDateUTC.time) / 1000)
        b.durationFast.text = String.format("%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        b.dateFrom.text = format.format(DateUtils.utcToLocal(fast.startDateUTC))
        b.dateTo.text = format.format(DateUtils.utcToLocal(end))
        b.btnClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ARGS_FAST = "ARGS_FAST"
        const val ARGS_IS_EDITABLE = "ARGS_IS_EDITABLE"

        fun newInstance(fast: Fast, isEditable: Boolean): FastingDetailsDialog =
            FastingDetailsDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_FAST, fast)
                    putBoolean(ARGS_IS_EDITABLE, isEditable)
                }
            }
    }
}
