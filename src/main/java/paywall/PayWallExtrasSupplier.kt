/*
 * Reads paywall launch arguments or drives the paywall view model, picking one action by the kind
 * given at construction and returning the result as Any?. Kinds 0–13 read values, mostly from the
 * activity's intent: a missing intent or extra falls back to an empty string, false or null, and
 * object extras take a different path on API 33 and above. Kinds 14 and 15 change view-model state
 * and return Unit. Any other kind runs the block after the when, which ends loading, shows the
 * purchase success dialog and reveals the sheet.
 */
package paywall

import android.os.Build
import coach.IntentArgs
import billing.AppConstants
import enums.PayWallSource
import offers.SpecialOfferData
import coach.chat.ui.CoachChatSource
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import app.trial.PurchaseSuccessDialogFactory

/**
 * Each instance handles exactly one kind, so the caller must cast the result to the type that kind
 * returns, for example PayWallSource for 0 or Boolean for 2.
 */
class PayWallExtrasSupplier(
    private val activity: PayWallActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val unit = Unit
        // Starts empty so kinds 0 and 1 fall back to an empty string when their extra is absent.
        var text = ""
        val defaultValue = false
        val activity = activity
        when (kind) {
            0 -> {
                val initialState = PayWallActivity.INITIAL_STATE

                val intent = activity.intent
                if (intent != null) {
                    val stringExtra = intent.getStringExtra("PAYWALL_COMES_FROM")
                    if (stringExtra != null) {
                        text = stringExtra
                    }
                }
                // With no intent or no PAYWALL_COMES_FROM extra, fromName receives an empty
                // string, and PayWallSource decides what that maps to.
                return PayWallSource.fromName(text)
            }

            1 -> {
                val initialState = PayWallActivity.INITIAL_STATE

                val userCanceledSubscription =
                    activity.intent
                        .getStringExtra("suscriptionCancelled")
                // A missing suscriptionCancelled extra returns the empty string rather than null.
                return userCanceledSubscription ?: text
            }

            2 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                // Boolean extras default to false both when the key is absent and when the
                // activity has no intent.
                return activity.intent
                    ?.getBooleanExtra("FROM_REDO_PLAN", false) ?: defaultValue
            }

            3 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                // Reads the view model's pendingState instead of the intent; a null value gives
                // null, while a value that is not a User makes the cast throw.
                return activity.paywallViewModel.pendingState
                    .value as User?
            }

            4 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                return activity.intent
                    ?.getBooleanExtra("SHOW_FREE_TRIAL_EXPIRED", false) ?: defaultValue
            }

            5 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                return activity.intent
                    ?.getBooleanExtra("SHOW_SUBSCRIPTION_EXPIRED", false) ?: defaultValue
            }

            6 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                // Returns null, not an empty string, when SHOW_CUSTOM_PAYWALL is absent.
                return activity.intent
                    ?.getStringExtra("SHOW_CUSTOM_PAYWALL")
            }

            7 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                val source = activity.intent
                    ?.let { intent ->
                        (
                            if (Build.VERSION.SDK_INT >= 33) {
                                IntentArgs.getSourceExtra(intent)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getSerializableExtra(
                                    "ARGS_SOURCE",
                                ) as? CoachChatSource
                            }
                            )
                    }
                return source as CoachChatSource?
            }

            8 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                return activity.intent
                    ?.getBooleanExtra("FROM_ONBOARDING", false) ?: defaultValue
            }

            9 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                // Defaults to false when SHOW_FAMILY_PLAN_OFFER is missing.
                return activity.intent
                    .getBooleanExtra("SHOW_FAMILY_PLAN_OFFER", false)
            }

            10 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                return activity.intent
                    .getBooleanExtra(
                        "IS_FROM_SEE_ALL_PLANS_FAMILY_OFFER",
                        false,
                    )
            }

            11 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                val influencerCode = activity.intent
                    ?.let { intent ->
                        (
                            if (Build.VERSION.SDK_INT >= 33) {
                                IntentArgs.getInfluencerCodeArg(intent)
                            } else {
                                @Suppress("DEPRECATION")
                                intent.getSerializableExtra(
                                    "INFLUENCER_CODE",
                                ) as? InfluencerCode
                            }
                            ) as InfluencerCode?
                    }
                // The id comes from a second lookup of the same extra and is turned into text, so
                // an id of 42 becomes "42"; with no code or a null id the result is an empty
                // string.
                val influencerCodeId = if (influencerCode?.id != null) {
                    (
                        activity.intent
                            ?.let { intent ->
                                (
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        IntentArgs.getInfluencerCodeArg(intent)
                                    } else {
                                        @Suppress("DEPRECATION")
                                        intent.getSerializableExtra(
                                            "INFLUENCER_CODE",
                                        ) as? InfluencerCode
                                    }
                                    ) as InfluencerCode?
                            }
                        )?.id
                        .toString()
                } else {
                    ""
                }
                // ARGS_AUDIENCE defaults to an empty string, and the referral code stays null when
                // it is absent or, below API 33, of another type.
                val audience = activity.intent.getStringExtra("ARGS_AUDIENCE")
                    ?: ""
                val referralCode =
                    activity.intent?.let { intent ->( if (Build.VERSION.SDK_INT >= 33) {
                        IntentArgs.getReferralCodeArg(intent)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("ARGS_REFERRAL_CODE") as? ReferralCode
                    }) as ReferralCode?}
                // Each of these four mail and winback flags defaults to false when its extra is
                // missing.
                val singularWelcomeMail = activity.intent
                    ?.getBooleanExtra("SINGULAR_WELCOME_MAIL", false) ?: false
                val singularWelcomeOfferMail = activity.intent
                    ?.getBooleanExtra("SINGULAR_WELCOME_OFFER_MAIL", false) ?: false
                val singular12MonthsWinback = activity.intent
                    ?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_WINBACK", false) ?: false
                val singular12MonthsHeavyUser = activity.intent
                    ?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_HEAVY_USER", false) ?: defaultValue
                // Only the influencer id, audience, referral code and the four flags come from the
                // intent; the two leading positional values, telegramChat, isFreeTrial and
                // isSpecialOffer are fixed here.
                return PurchaseArguments(false, 0, influencerCodeId = influencerCodeId, audience = audience, referralCode = referralCode, telegramChat = "", isFreeTrial = false, isSpecialOffer = false, singularWelcomeMail = singularWelcomeMail, singularWelcomeOfferMail = singularWelcomeOfferMail, singular12MonthsWinback = singular12MonthsWinback, singular12MonthsHeavyUser = singular12MonthsHeavyUser)
            }

            12 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                val intent = activity.intent
                val specialOfferData: SpecialOfferData?
                if (intent != null) {
                    // Uses the same API split as the other object extras; below 33 the explicit
                    // is-check gives null for a missing or differently typed SPECIAL_OFFER value.
                    if (Build.VERSION.SDK_INT >= 33) {
                        specialOfferData =
                            IntentArgs.getSpecialOfferArg(intent) as SpecialOfferData?
                    } else {
                        @Suppress("DEPRECATION")
                        val serializableExtra =
                            intent.getSerializableExtra("SPECIAL_OFFER")
                        specialOfferData = if (serializableExtra is SpecialOfferData) {
                            serializableExtra
                        } else {
                            null
                        }
                    }
                } else {
                    specialOfferData = null
                }
                return specialOfferData
            }

            13 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                val isOpenedFromSplash =
                    activity.intent
                        ?.getBooleanExtra("IS_FROM_SPLASH", false) ?: defaultValue
                return isOpenedFromSplash
            }

            14 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                val viewModel = activity.paywallViewModel
                val constants = AppConstants.Companion
                // Selects the "P1M_free_trial" product before setting priceState to true; both
                // writes go to the same paywallViewModel, read from the activity twice.
                viewModel.setProductSelected("P1M_free_trial")
                val viewModel2 = activity.paywallViewModel
                viewModel2.priceState.value = true
                return unit
            }

            15 -> {
                val initialState = PayWallActivity.INITIAL_STATE
                // Only clears the loading flag; unlike the block after the when, it shows no
                // dialog.
                activity.paywallViewModel.setLoadingFlag(false)
                return unit
            }
        }
        // Reached only for a kind outside 0–15, because every listed branch returns early.
        val initialState = PayWallActivity.INITIAL_STATE
        activity.paywallViewModel.setLoadingFlag(false)
        // The success dialog is added to the activity's supportFragmentManager under an empty tag,
        // after loading is cleared and before the sheet is made visible.
        PurchaseSuccessDialogFactory
            .newInstance(2, true, false)
            .show(
                activity.supportFragmentManager,
                "",
            )
        activity.paywallViewModel.setSheetVisible(true)
        return unit
    }
}
