/*
 * A dialog that shows the empty-state layout. The image closes it, and the button runs
 * QuickRecordClearAction, which clears the quick record and then dismisses this dialog. In onStart
 * the window is made cancelable and sized to a fraction of mWidth.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.planner.PlannerViewModel
import extensions.setDebouncedClick
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class QuickRecordDialogFragment : BaseDialogFragment2() {

    private val plannerViewModel: PlannerViewModel by activityViewModels()

    private var _b: LayoutEmptyStateBinding? = null
    private val b get() = _b!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_state, null, false).apply {
            _b = LayoutEmptyStateBinding.bind(this)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)

        try {
            // Width is mWidth × 6.5, rounded, then integer-divided by 8. For example, 1080 gives
            // 7020, and 7020 / 8 gives 877. If this throws, the exception is printed and the
            // window keeps its default size.
            val width = mWidth.times(6.5).roundToInt().div(8)
            dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            println(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only setupObservers is called here, and it wires the button. setupViews and
        // setupListeners are empty and are not called.
        setupObservers()
        b.imageView.setOnClickListener {
            dismiss()
        }
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {
        // The click is debounced to 1000 ms and bound to the view's lifecycle. The action runs in
        // the fragment's lifecycleScope and suspends through its 500 ms delay before dismissing.
        b.button.setDebouncedClick(1000, viewLifecycleOwner) {
            lifecycleScope.launch {
                QuickRecordClearAction(this@QuickRecordDialogFragment).invoke()
            }
        }
    }

}
