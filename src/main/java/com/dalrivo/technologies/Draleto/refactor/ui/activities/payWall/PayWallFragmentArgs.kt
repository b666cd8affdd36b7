package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import enums.PaywallSource
import enums.SpecialOffer

/**
 * Navigation arguments of the paywall screen, each under its own name as the bundle key. Only
 * purchaseArguments is required; the flags default to false, the source to UNKNOWN, and the special
 * offer and the user to none.
 */
data class PayWallFragmentArgs(
    val purchaseArguments: PurchaseArguments,
    val isPaywallEnabled: Boolean = false,
    val isPremiumFlow: Boolean = false,
    val homeDesign: Boolean = false,
    val isTallariaDiscountEnabled: Boolean = false,
    val isDiscountEnabled: Boolean = false,
    val paywallSource: PaywallSource = PaywallSource.UNKNOWN,
    val redeemCoupon: Boolean = false,
    val specialOffer: SpecialOffer? = null,
    val user: User? = null
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PayWallFragmentArgs {
            // The class loader is set before any values are read from the bundle.
            bundle.classLoader = PayWallFragmentArgs::class.java.classLoader
            val purchaseArguments = bundle.getSerializable("purchaseArguments") as PurchaseArguments?
                ?: throw IllegalArgumentException(
                    "Required argument \"purchaseArguments\" is missing and does not have an android:defaultValue"
                )
            return PayWallFragmentArgs(
                purchaseArguments,
                bundle.getBoolean("isPaywallEnabled", false),
                bundle.getBoolean("isPremiumFlow", false),
                bundle.getBoolean("homeDesign", false),
                bundle.getBoolean("isTallariaDiscountEnabled", false),
                bundle.getBoolean("isDiscountEnabled", false),
                bundle.getSerializable("paywallSource") as PaywallSource? ?: PaywallSource.UNKNOWN,
                bundle.getBoolean("redeemCoupon", false),
                bundle.getSerializable("specialOffer") as SpecialOffer?,
                bundle.getSerializable("user") as User?
            )
        }
    }
}
