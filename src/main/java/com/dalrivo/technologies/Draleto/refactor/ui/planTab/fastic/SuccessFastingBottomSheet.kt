/*
 * Shows the result of a finished fast in a full-height sheet: a trophy animation, a streak of
 * consecutive days with completed fasts, the total number of fasts, and the fast's duration with
 * its start and finish times. onCreateView builds WaterFragmentBinding by hand; onViewCreated then
 * runs setupViews, which reads the Fast from the arguments and fills in the values, and then
 * setupListeners, which wires clicks, window insets and a fragment-result listener. The fast list
 * comes from the activity-scoped FastingViewModel, so the streak and total reflect whatever that
 * view model holds when the sheet opens. The gradient background is built on demand and can be
 * rebuilt through createBackground.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast

import app.meal.sync.SortKeyComparator
import app.melvera.MultiCallback
import app.recipe.SwitchedCallback
import androidx.viewbinding.ViewBindings

import androidx.core.content.ContextCompat
import utils.ViewUtils

import com.dalrivo.technologies.Draleto.databinding.WaterFragmentBinding

import fasting.BundleArgs
import fasting.FastingViewModel
import fasting.SuccessFastingBottomSheetBase
import fasting.SuccessSheetClickListener
import fasting.SuccessSheetSetupCoroutine

import kotlinx.coroutines.launch

import stats.maxObjectiveHours
import stats.totalDurationHours
import app.weight.data.DateUtils
import androidx.activity.result.contract.ActivityResultContracts

class SuccessFastingBottomSheet : SuccessFastingBottomSheetBase() {

    /**
     * Null until onCreateView; every access uses !!.
     */
    var binding: WaterFragmentBinding? = null


    /**
     * Filled in setupViews from the arguments; the status check and bindFastDetails use !!, so the
     * sheet needs a Fast argument.
     */
    var fast: Fast? = null
    val viewModel: FastingViewModel by activityViewModels()

    /**
     * Reads the fasts value only on first access and keeps that snapshot afterwards.
     */
    private val lazyDelegate = lazy { viewModel.fasts.value }

    init {
        // Activity-result registration has to happen before the fragment is created, so it sits in
        // init.
        // MultiCallback takes any result (ActivityResultCallback<Any?>), so the Boolean callback forwards to it.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean -> MultiCallback(14).onActivityResult(granted) }
    }


    override fun setupViews() {
        // Configuración inicial de las vistas
        binding!!.apply {

            // Configura el fondo con gradiente
            val gradientDrawable = createBackgroundDrawable()
            // background here is a view in the binding, not the fragment's own property.
            this.background.background = gradientDrawable
        }
        // The suppression covers getSerializable(String), deprecated from API 33; newer versions
        // read the fast through BundleArgs instead, and the safe cast yields null for a value of
        // another type.
        @Suppress("DEPRECATION")
        fast = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                BundleArgs.getFastingArgs(it) as Fast?
            } else it.getSerializable("ARGS_FASTING") as? Fast
        }

        ViewUtils.attachSharedPreferences(this, sharedPreferences.getPreferenceValue())


        // Only the exact status "completed" picks the trophie animation; any other status picks
        // trophie_left.
        if(fast!!.status == "completed"){
            binding!!.concentricCirclesConstraint.setAnimation(R.raw.trophie)
        }else{
            binding!!.concentricCirclesConstraint.setAnimation(R.raw.trophie_left)
        }

            // Cuenta los días consecutivos con el ayuno completado
            fun count(fastList: List<Fast>): Int {
                // Keeps fasts whose local start day is not after today, groups them by that day,
                // and sorts the groups with SortKeyComparator. The pivot is the day a run expects
                // next: a group not within one day of it restarts the run there, a group whose
                // total reaches its objective adds one, and any other group resets the count to 0.
                // With ascending days D1, D2 and D5 all completed, D1 gives 1, D2 gives 2, and D5
                // (two days past pivot D3) restarts the run and ends at 1.
                var  count = 0
                if (fastList.isNotEmpty()) {
                    val fastGrouped = fastList
                        .filter {
                            BaseUtils.compareToNow(DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC))) <= 0
                        }
                        // agrupar por su startDate en día (00:00:00 de esa fecha)
                        .groupBy { DateUtils.startOfDay(DateUtils.utcToLocal(it.startDateUTC)) }
                        // ordenar los grupos por la fecha (las claves)
                        .toSortedMap(SortKeyComparator(15))
                    println("fastGrouped $fastGrouped")
                    // Every fast starts after today, so there is no streak.
                    if (fastGrouped.isEmpty()) return 0
                    var pivotDate = fastGrouped.firstKey()
                    println("startt pivot DATE $pivotDate")
                    count = 0
                    for (entry in fastGrouped.entries) {
                        // The pivot moves forward a day on each pass, so the loop stops once it
                        // runs past today even if groups remain.
                        if (BaseUtils.compareToNow(DateUtils.startOfDay(pivotDate!!)) <= 0) {
                            println("HASPASSES LESSS THAN ONE DAY ${DateUtils.isWithinOneDay(DateUtils.startOfDay(pivotDate), DateUtils.startOfDay(entry.key))}")
                            if (!DateUtils.isWithinOneDay(DateUtils.startOfDay(pivotDate), DateUtils.startOfDay(entry.key))) {
                                println("COUNT1 ${count} key ${entry.key} pivotDate ${DateUtils.startOfDay(pivotDate)}")

                                pivotDate = DateUtils.startOfDay(entry.key)
                                count = 0
                            }

                            println("IS FAST COMPLETED ${pivotDate} ${entry.value.totalDurationHours() >= (entry.value.maxObjectiveHours() * 60.0 * 60.0)}")

                            // A day counts as completed when totalDurationHours() of its fasts
                            // reaches maxObjectiveHours() times 3600.
                            if (entry.value.totalDurationHours() >= (entry.value.maxObjectiveHours() * 60.0 * 60.0)) {
                                println("FAST COMPLETED  ${DateUtils.startOfDay(entry.key)}")
                                count += 1
                            } else {
                                println("COUNT2 $count")
                                count = 0
                            }


                            // The next group is expected on the following day.
                            pivotDate = DateUtils.addDays(1, pivotDate)
                        } else {
                            println("FINSIH ${DateUtils.startOfDay(entry.key)}")
                            break
                        }

                    }
                }

                return count

            }

        // A null list counts as empty and shows 0.
        binding!!.coutStreak.text = count(viewModel.fasts.value ?: emptyList()).toString()

        // This is the size of the whole list, including interrupted fasts and fasts dated after
        // today.
        binding!!.conutComplete.text = (viewModel.fasts.value?.size ?: 0).toString()


        // Any status other than "completed" shows the interrupted text.
        if(fast?.status == "completed"){
            binding!!.completed.text = getString(R.string.fasting_completed)
        }else{
            binding!!.completed.text = getString(R.string.fasting_interrupted)
        }
       // The container's height is set to the display height in pixels so it fills the screen.
       val screenHeight = requireContext().resources.displayMetrics.heightPixels

        // Obtener LayoutParams del contenedor principal
        val layoutParams = binding!!.called.layoutParams

        // La altura ocupa toda la pantalla
        layoutParams.height = screenHeight

        // Aplicar los nuevos LayoutParams
        binding!!.called.layoutParams = layoutParams
        bindFastDetails()
        // Runs in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch(block = SuccessSheetSetupCoroutine(this, null))

    }
    /** The sheet's rounded background (createBackgroundDrawable), as the share actions ask for it. */
    fun createBackground(): GradientDrawable = createBackgroundDrawable()

    /**
     * The start color is fixed and the end color depends on dark mode; with offsets 0.5 and 1.0,
     * the top half is solid start color, blending to the end color at the bottom.
     */
    fun createBackgroundDrawable(): GradientDrawable {
        // Obtener colores desde los recursos
        val startColor = ContextCompat.getColor(requireContext(), 2131100541)
        val endColor = if (!ViewUtils.isDarkMode(this@SuccessFastingBottomSheet)) ContextCompat.getColor(requireContext(), 2131100546) else  ContextCompat.getColor(requireContext(), 2131099806)

        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            setColors(intArrayOf(startColor, endColor), floatArrayOf(0.5f, 1.0f))
        }
    }
    fun bindFastDetails() {

        // duration is taken as seconds and must be non-null; 59400 shows as 16:30:00, and hours
        // are not wrapped at 24, so 90000 shows as 25:00:00.
        val totalSeconds: Int = fast!!.duration!!.toInt()
      val hours = totalSeconds / 3600
      val minutes = (totalSeconds % 3600) / 60
      val seconds = totalSeconds % 60

      // String.format uses the default locale.
      binding!!.durationFast.text = String.format("%02d:%02d:%02d",hours,minutes,seconds)
        println("fastingStartDate ${fast!!.startDateUTC}")
        // Both stored times are UTC and are converted to local time before formatting;
        // finishDateUTC must be non-null.
        binding!!.dateFrom.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,DateUtils.utcToLocal(fast!!.startDateUTC))
        binding!!.dateTo.text = DateUtils.formatTime(requireContext(),mUserViewModel!!.language,DateUtils.utcToLocal(fast!!.finishDateUTC!!))
  }
    override fun setupListeners() {
        // Listeners de insets y de clics
        binding!!.apply {
            // The fragment itself is handed to MultiCallback, which serves as the insets listener
            // for thumbnailContainer.
            val insetsListener = MultiCallback(this@SuccessFastingBottomSheet)
            ViewCompat.setOnApplyWindowInsetsListener(this.thumbnailContainer, insetsListener)
            // The index tells the shared SuccessSheetClickListener class which of the five
            // controls fired.
            continueBtn.setOnClickListener(SuccessSheetClickListener(0, this@SuccessFastingBottomSheet))
            importFastBtn.setOnClickListener(SuccessSheetClickListener(1, this@SuccessFastingBottomSheet))
            dateFrom.setOnClickListener(SuccessSheetClickListener(2, this@SuccessFastingBottomSheet))
            dateTo.setOnClickListener(SuccessSheetClickListener(3, this@SuccessFastingBottomSheet))
            dateTo1.setOnClickListener(SuccessSheetClickListener(4, this@SuccessFastingBottomSheet))
        }

        // Results posted under "ARGS_CALLBACK" go to SwitchedCallback with index 6.
        setFragmentResultListener("ARGS_CALLBACK", SwitchedCallback(this,6))
    }

    override fun setupObservers() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated by raw layout id without a parent; the root must be a FrameLayout, because it
        // is cast to one below.
        val view = LayoutInflater.from(requireContext()).inflate(2131558899, null, false)
        // Busca una vista obligatoria del layout o lanza la excepción con su nombre
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id) ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
        }
        // A view of the wrong type throws ClassCastException; the lookups whose results are not
        // kept only check that the view exists.
        val firstButton = findRequired(2131362135) as AppCompatButton
        val secondButton = findRequired(2131362347) as AppCompatButton
        val firstConstraint = findRequired(2131362695) as ConstraintLayout
        val secondConstraint = findRequired(2131362757) as ConstraintLayout
        findRequired(2131362952) as ConstraintLayout
        val firstView = findRequired(2131363299)
        val secondView = findRequired(2131363313)
        val imageView = findRequired(2131364172) as ImageView
        findRequired(2131364482) as LinearLayout
        val animationView = findRequired(2131364538) as LottieAnimationView
        findRequired(2131364579) as LinearLayout
        val firstRow = findRequired(2131364602) as LinearLayout
        val secondRow = findRequired(2131364635) as LinearLayout
        findRequired(2131365847) as TextView
        findRequired(2131365848) as TextView
        findRequired(2131365849) as TextView
        findRequired(2131365852) as TextView
        findRequired(2131365863) as TextView
        val thirdRow = findRequired(2131366144) as LinearLayout
        val firstText = findRequired(2131366145) as TextView
        val secondText = findRequired(2131366155) as TextView
        val thirdText = findRequired(2131366169) as TextView
        val fourthText = findRequired(2131366171) as TextView
        val fifthText = findRequired(2131366172) as TextView
        val sixthText = findRequired(2131366478) as TextView
        findRequired(2131366750) as ImageView
        val lastView = findRequired(2131366753)
        val layout = view as FrameLayout
        // Arguments are passed by position, so their order must match the WaterFragmentBinding
        // constructor.
        binding = WaterFragmentBinding(
            layout, firstButton, secondButton, firstConstraint, secondConstraint, firstView, secondView,
            imageView, animationView, firstRow, secondRow, thirdRow, firstText, secondText, thirdText,
            fourthText, fifthText, sixthText, lastView
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before setupListeners, and both rely on the binding set in onCreateView.
        setupViews()
        setupListeners()
    }

}
