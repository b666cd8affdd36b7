/*
 * Shows a fixed-width, non-cancelable dialog whose title reports an amount of water taken from
 * ARGS_TOTAL_WATER_IN_ML. onStart sizes the window and then calls setupViews. setupViews formats
 * the amount in litres or fluid ounces, builds the title from two string resources and hands the
 * button's clicks to DispatchingClickListener case 7.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.clicks.DispatchingClickListener
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.databinding.FreeTrialNotificationBinding
import app.utils.AppUtils

/**
 * Dialog that shows the total amount of water, in the user's volume unit.
 */
class WaterGoalDialogFragment() : InjectedSheet() {

    companion object{
        const val DEFAULT_VALUE=0

    }

    var binding: FreeTrialNotificationBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = FreeTrialNotificationBinding.inflate(inflater, container, false)

        dialog?.window?.let { BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, it) }
        dialog?.setCancelable(false)

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        // The width is three quarters of the screen width in integer arithmetic: 1080 px gives 810
        // px, and the height wraps its content.
        val desiredWidth = (width*6)/8
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(desiredWidth, height)
        setupViews()

    }

    override fun setupViews() {
        // With no arguments or no key the amount is 0.0, shown as 0.0 L in metric.
        val mTotalWaterInMl = arguments?.getDouble("ARGS_TOTAL_WATER_IN_ML", 0.0) ?: 0.0

        // Metric shows litres as a Double: 2500.0 ml gives "2.5 L" and 2000.0 ml gives "2.0 L".
        // Imperial converts to fluid ounces first: 2500.0 ml gives "84.5" and the unit.
        val mTotalWater = if (isImperialVolumeMass) {
            AppUtils.formatDecimals(AppUtils.mlToFlOz(mTotalWaterInMl), 1) + " " + getString(2132018884)
        } else {
            (mTotalWaterInMl/1000).toString() +" L"
        }
        // The formatted amount fills the first string's argument, and the second string follows
        // after a space.
        binding!!.tvTitle.text = getString(2132022246, mTotalWater)  + " " +getString(2132022247)




        binding!!.sendbtn.setOnClickListener(DispatchingClickListener(this,7))
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {

    }
}
