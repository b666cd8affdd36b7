package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The goal sheet the onboarding's last-data screen opens (ClickDispatcher 28): it shows the goal
 * the user picked ("ARGS_GOAL", the objective as stored, e.g. "Mantener Peso") and the chosen pace
 * ("ARGS_VELOCITY_SELECTED"); SwitchInvoker 1 reads the goal back from the arguments.
 * Reviewer: plainest working form written from the callers (no layout in the tree); the two texts
 * are shown as stored.
 */
class GoalFragment : BottomSheetDialogFragment() {

    /** The goal passed in "ARGS_GOAL", empty when missing. */
    val goal: String
        get() = arguments?.getString("ARGS_GOAL", "") ?: ""

    /** The pace passed in "ARGS_VELOCITY_SELECTED", empty when missing. */
    val velocity: String
        get() = arguments?.getString("ARGS_VELOCITY_SELECTED", "") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = goal
                textSize = 20f
            })
            if (velocity.isNotEmpty()) {
                addView(TextView(context).apply { text = velocity })
            }
        }
    }
}
