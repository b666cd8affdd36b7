/*
 * Handles clicks on the what's-allowed fragment: mode 0 pops the back stack, and any other mode
 * starts fasting from the view model's chosen times. Starting disables and dims the confirm
 * button, reveals the activity's schedule group and logs an analytics event. The result is
 * observed with SwitchObserver code 9 for the view's lifetime.
 */
package fasting

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.Group
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.WhatsAllowedFragment
import extensions.setVisible
import model.FastingSetup
import app.draleto.ui.ComposeHelpers
import app.observers.SwitchObserver
import java.util.Date
import app.weight.data.DateUtils

// mode 0 closes the screen, any other mode saves the fasting schedule
class WhatsAllowedClickListener(
    val fragment: WhatsAllowedFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This flag is never reassigned, so every setup is sent with live activity enabled.
        var isLiveActivityEnabled = true

        when (mode) {
            0 -> {
                ComposeHelpers
                    .resolveFragmentBinding(fragment).popBackStack()
            }

            else -> {
                val t =
                    fragment.mFastViewModel.startTime.value!!.time
                val u =
                    fragment.mFastViewModel.endTime.value!!.time
                // -1 marks an unset time, and both times must be set or the click does nothing.
                // Because the LiveData values are force-unwrapped, a null value throws here
                // instead.
                if (t != (-1).toLong() && u != (-1).toLong()) {
                    fragment.binding!!.confirmButton.isEnabled = false
                    fragment.binding!!.confirmButton.alpha = 0.5f
                    val rootGroup = fragment.activity?.findViewById<Group>(R.id.root_layout_schedule)
                    rootGroup?.setVisible(true)
                    val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                    Log.d("logEvent", "---------- fastingFirstSetup ==============")
                    draletoAnalyticsManager.getAnalytics().logEvent(Bundle(), "fastingFirstSetup")
                    // Arguments are passed in this order: live activity flag, start, end and the
                    // current moment, each converted from local time to UTC.
                    val initConfiguration =
                        FastingSetup(
                            isLiveActivityEnabled,
                            DateUtils.localToUtc(Date(t)),
                            DateUtils.localToUtc(Date(u)),
                            DateUtils.localToUtc(Date()),
                        )
                    val data =
                        fragment.mFastViewModel
                            .initializeFasting(
                                initConfiguration,
                            )
                    data.observe(fragment.viewLifecycleOwner, SwitchObserver(fragment, 9))
                }
            }
        }
    }
}
