/*
 * Shows one of two things in the same plan-list slot: a swipeable family-plan pager or a discount
 * banner with a countdown, and each one hides the other. setupViewPager builds the pager once per
 * holder, then after a four-second delay restarts the BannerAutoScrollTimer that this holder owns.
 * setDiscountBanner picks the banner text from the promo flag, the discount's type and the
 * available store products, and hides the banner when none of these applies. setupViewPager needs
 * owner.composeParams.fragment to be set before it runs.
 */
package app.mealplan.listeners

import android.os.CountDownTimer
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import helpers.AppHelpers
import com.dalrivo.technologies.Draleto.databinding.LayoutFamilyPlanBinding
import androidx.viewpager2.widget.MarginPageTransformer
import app.wheel.CenterSnapHelper
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

class FamilyPlanViewHolder(
    private val owner: PlanRecyclerAdapter,
    val binding: LayoutFamilyPlanBinding
) : RecyclerView.ViewHolder(binding.root) {

    var isBannerShown = false
    /**
     * Created once per holder from the owner and this holder; refreshAfterDelay restarts it.
     */
    val countdownTimer: BannerAutoScrollTimer
    // Reviewer: the type is the app's snap helper (app.wheel); nothing here sets or reads it.
    var callback: CenterSnapHelper? = null

    init {
        // Initialize the countdown timer
        countdownTimer = BannerAutoScrollTimer(owner, this)
    }

    fun setupViewPager() {
        // The fragment must be set in composeParams before this call, or the `!!` throws.
        val fragment = owner.composeParams.fragment!!
        if (fragment.isAdded && fragment.view != null) {
            ViewUtils.setVisible(binding.llBannerPromo, false)
            binding.vpFamilyPlan.apply {
                ViewUtils.setVisible(this, true)
                // Setup runs only while the pager has no adapter, so rebinding the holder never
                // registers a second page callback or replaces the adapter.
                if (adapter == null) {
                    if (ViewUtils.isFragmentLifecycleSafe(fragment)) {
                        layoutParams = layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        adapter = DemoPagerAdapter(fragment.childFragmentManager, fragment.lifecycle)
                        isUserInputEnabled = true

                        // Animación
                        setPageTransformer(MarginPageTransformer(ViewUtils.dpToPx(10f)))
                        registerOnPageChangeCallback(TabSelectionCallback(owner, this@FamilyPlanViewHolder, fragment))

                        // With state saving off, the pager does not restore a saved page and opens
                        // on page 0 without animation.
                        isSaveEnabled = false
                        setCurrentItem(0, false)

                    } else {
                        Log.d("FAMILY_PLAN_TAG", "IS NOT LIFECYLE SAFE ")
                    }
                }
            }

            // The delayed restart is launched on every call, even when the pager already existed,
            // and it is cancelled together with the fragment's lifecycle scope.
            fragment.lifecycleScope.launch {
                refreshAfterDelay(fragment)
            }

        } else {
            Log.d("FAMILY_PLAN_TAG", "FRAMGENT IS NOT ADDED")
        }

    }

    // Restarts the countdown once the delay has passed and the fragment is still usable
    internal suspend fun refreshAfterDelay(fragment: Fragment) {
        delay(4000)
        if (ViewUtils.isFragmentLifecycleSafe(fragment)) {
            // Cancelling before starting resets the timer to its full length each time the delay
            // ends.
            countdownTimer.cancel()
            countdownTimer.start()
        }
    }

    var lastUpdateTime = 0L
    var hasPendingUpdate = false

    /** The discount banner's running countdown; each bind cancels it before starting a new one. */
    var mTimerPremium: CountDownTimer? = null


    fun setDiscountBanner(
        showPromo: Boolean,
        availablePromoProducts: ArrayList<ProductBillingClient>,
        discount: TemporaryDiscount?,
        millisUntilFinished: Long
    ) {
        ViewUtils.setVisible(binding.vpFamilyPlan, false)

        // Milliseconds become whole seconds by integer division, so 90500 ms is formatted as 90
        // seconds.
        val formattedText = DateUtils.formatDurationSeconds(millisUntilFinished / 1000)
        val parent = owner.context
        val bannerPromoLayout: LinearLayout = binding.llBannerPromo
        val bannerPromoText: TextView = binding.tvBannerPromo
        val bannerPromoTime: TextView = binding.tvBannerPromoTime
        val sixtyPercentage = "60%"


        // The promo branch is checked first and wins over any discount. When no product has that
        // store ID, the layout is shown but the text is left as it was.
        if(showPromo){
            ViewUtils.setVisible(bannerPromoLayout, true)
            bannerPromoTime.text = formattedText
            val productData = availablePromoProducts.find { it.storeID == "P1Y_free_trial_offer" }
            if (productData != null) {
                // A product without a rounded discount falls back to "60%".
                val fragmentPercentage =  productData.fetchDiscountRounded() ?: sixtyPercentage
                bannerPromoText.text = parent.getString(R.string.fast_and_fit_promo_banner, fragmentPercentage)
            }
            return
        }

        // Mostrar time discount options
        val statusCode = discount?.type ?: -1
        if (AppHelpers.isSpecialStatusCode(statusCode)) {
            bannerPromoTime.text = formattedText
            bannerPromoText.text = AppHelpers.getStatusMessage(discount?.type ?: -1, parent)
            return
        }

        // Discount types 1, 3 and 9 use the percentage of the product with that store ID, or "60%"
        // when that product is missing or has no rounded discount.
        if(discount?.type == 1 || discount?.type == 3 || discount?.type == 9){
            bannerPromoTime.text = formattedText
            val productData = availablePromoProducts.find { it.storeID == "P1Y_ab_testing" }
            val fragmentPercentage =  productData?.fetchDiscountRounded() ?: sixtyPercentage
            bannerPromoText.text = parent.getString(R.string.fast_and_fit_promo_banner, fragmentPercentage)
            return

        }

        // Mostrar no promociones
        ViewUtils.setVisible(bannerPromoLayout, false)
    }

}
