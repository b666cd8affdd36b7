/*
 * A dialog-style fragment that counts down to the start of next week, using a view model from the
 * hosting activity. onCreateView inflates the layout and checks each required child view. It keeps
 * a few of them in a binding and fails with the missing view's resource name otherwise.
 * onViewCreated relies on that binding, wires two debounced clicks, and shows either a day count
 * or a running countdown chronometer. Destroying the fragment sets the view model's showMelbeNex
 * flag back to false.
 */
package melbenex

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.GenericBinding
import callbacks.ResultCallbacks
import extensions.setDebouncedClick
import extensions.setVisible
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.planner.tallaria.TallariaLogViewModel
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

class MelbeNexFragment : BaseFragment() {

    /**
     * Set only after every required view is found; the !! uses below assume onCreateView has
     * returned.
     */
    private var binding: GenericBinding? = null

    @Suppress("UNCHECKED_CAST")
    private val viewModel: TallariaLogViewModel by createViewModelLazy(
        TallariaLogViewModel::class,
        ActivityViewModelSource(this, 0) as () -> ViewModelStore,
        ActivityViewModelSource(this, 1) as () -> CreationExtras,
        ActivityViewModelSource(this, 2) as () -> ViewModelProvider.Factory,
    )

    override fun setupViews() {}
    override fun setupObservers() {}
    override fun setupListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, 2132084071)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is not used as parent; the inflated root becomes the fragment's view.
        val view = LayoutInflater.from(requireContext()).inflate(2131558856, null, false)
        // Each required view is looked up in turn; the id tried last names the missing one
        var missingId = 2131362274
        // missingId is set just before each lookup, so a failed lookup leaves that id in it: if
        // the button is absent, missingId still holds the button's id when the nested ifs fall
        // through to the throw.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362274) != null) {
            missingId = 2131362369
            val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362369)
            if (button != null) {
                missingId = 2131362410
                val closeText = ViewBindings.findChildViewById<TextView>(view, 2131362410)
                if (closeText != null) {
                    missingId = 2131363827
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131363827) != null) {
                        missingId = 2131363954
                        val header = ViewBindings.findChildViewById<View>(view, 2131363954)
                        if (header != null) {
                            IncludedHeaderBinding.bind(header)
                            missingId = 2131364441
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131364441) != null) {
                                missingId = 2131365709
                                if (ViewBindings.findChildViewById<TextView>(view, 2131365709) != null) {
                                    missingId = 2131366336
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131366336) != null) {
                                        missingId = 2131366530
                                        val statusText = ViewBindings.findChildViewById<TextView>(view, 2131366530)
                                        if (statusText != null) {
                                            missingId = 2131366531
                                            val chronometer =
                                                ViewBindings.findChildViewById<Chronometer>(view, 2131366531)
                                            if (chronometer != null) {
                                                missingId = 2131366535
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131366535) != null) {
                                                    // The root must be a CoordinatorLayout, or this cast
                                                    // throws.
                                                    val layout = view as CoordinatorLayout
                                                    // Only these four children are kept; the other
                                                    // lookups only prove the views exist.
                                                    binding = GenericBinding(
                                                        layout,
                                                        button,
                                                        closeText,
                                                        statusText,
                                                        chronometer,
                                                        13
                                                    )
                                                    return layout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; the exception aborts view creation.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped, so this reset stays visible after the fragment is
        // gone.
        viewModel.showMelbeNex.value = false
    }

    /**
     * Registered in a property initializer, which runs at construction and so before the fragment
     * is created, as the Activity Result API requires.
     */
    val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbacks(this, 16))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both clicks ignore repeats within 500 ms and are tied to the view lifecycle.
        setDebouncedClick(
            500L,
            DetailSheetActions(this, 0),
            binding!!.button,
            viewLifecycleOwner
        )

        setDebouncedClick(
            500L,
            DetailSheetActions(this, 1),
            binding!!.closeText,
            viewLifecycleOwner
        )

        val today = Date()
        val calendar = Calendar.getInstance()
        // The date a week from now is reduced to its week's start and then to the start of that
        // day; the display targets that instant.
        calendar.add(Calendar.DAY_OF_WEEK, 7)
        val inical = DateUtils.startOfDay(DateUtils.startOfWeek(calendar.time))

        // Seconds remaining as a Double; only the hours component decides the display.
        val timeTamp = (inical.time - today.time) / 1000.0
        val (horas) = AppUtils.secondsToHoursMinutes(timeTamp)
        // Beyond 24 hours the remaining days are shown; otherwise a countdown runs
        if (horas > 24) {
            binding!!.chronometer.setVisible(false)
            binding!!.statusText.setVisible(true)
            val days = DateUtils.daysBetween(inical, today)
            // Counts above 1 use one label string and 1 or less another; e.g. 3 days gives "3 "
            // followed by the first string.
            if (days > 1) {
                binding!!.statusText.text = "$days ${requireContext().getString(2132018207)}"
            } else {
                binding!!.statusText.text = "$days ${requireContext().getString(2132018194)}"
            }
        } else {
            // Runs for 24 hours or less, since the check above is strictly greater than 24.
            binding!!.chronometer.setVisible(true)
            binding!!.statusText.setVisible(false)
            // A countdown chronometer measures from base minus elapsedRealtime, so adding the
            // remaining milliseconds makes it reach zero at the target; 5 hours left gives base =
            // now + 18,000,000 ms.
            val base =
                SystemClock.elapsedRealtime() + inical.time - today.time
            binding!!.chronometer.apply {
                this.base = base
                format = "%02d:%02d:%02d"
                isCountDown = true
                start()
            }
        }
    }
}
