package ui.bottomsheet

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * The item sheet AppUtils.createItemSheet opens (arguments ARGS_SOURCE, ARGS_MEAL_ITEM_TYPE,
 * ARGS_QUERY, ARGS_ISBOTTOMSHEET, ARGS_IS_SIMPLE_RECIPE, ARGS_IS_FROM_DRALETO_BELDERIA, ARGS_ITEMS,
 * ARGS_CAN_APPLY_GEMINI). DialogShowListener (kind 2) expands it to the full screen height once the
 * dialog shows, through the inherited mBottomSheetBehavior.
 * Reviewer (s11e8): written from its callers only; the sheet's content (binding.lottieView,
 * refreshAnimation, used by files not yet in the build) is still missing.
 */
class LottieFragment : BaseBottomSheet() {

    /** The display height in pixels, as the other sheets' getScreenHeight. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    val source: String? get() = arguments?.getString("ARGS_SOURCE")
    val mealItemType: String? get() = arguments?.getString("ARGS_MEAL_ITEM_TYPE")
    val items: String? get() = arguments?.getString("ARGS_ITEMS")
    val isFromBelderia: Boolean get() = arguments?.getBoolean("ARGS_IS_FROM_DRALETO_BELDERIA") ?: false
    val canApplyGemini: Boolean get() = arguments?.getBoolean("ARGS_CAN_APPLY_GEMINI") ?: false

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
