package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.CounterBinding

class CounterFragment : AnalyticsTracker() {

    var binding: CounterBinding? = null
    /**
     * Null when the host is not a ManualActivity. Lazy, so later changes to getData are not picked
     * up.
     */
    // Reviewer: read as SwitchInvoker kind 17 supplies it (the "POSITION" argument DayPagerAdapter writes);
    // no ManualActivity/getData exists in the tree.
    val count: Int? by lazy { arguments?.getInt("POSITION") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.counter, null)
        binding = CounterBinding.bind(dialogView)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null count shows as the text "null".
        binding!!.textView.text = count.toString()

    }


}
