/*
 * Acts as a zero-argument function whose switchId picks one branch. Branches 0 to 12 read a value
 * from the hosting activity's intent, the fragment's arguments or the view model. Branches 13, 14
 * and the fallback act on the fragment instead. Boolean extras fall back to false when the
 * activity or its intent is null. Typed extras use IntentArgs helpers on SDK 33 and later, and the
 * older serializable or parcelable getters below that.
 */
package paywall

import enums.PayWallSource
import android.os.Build
import android.os.Parcelable
import coach.IntentArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushPremiumNotification
import offers.SpecialOfferData

// Each switchId reads one paywall argument or runs one paywall action.
internal class PayWallArgumentReader(private val fragment: PayWallFragment, private val switchId: Int) : () -> Any? {
	override fun invoke(): Any? {
		return when (switchId) {
			0 -> {
				val activity = fragment.activity
				var isTwelveMonthsOffer: Boolean? =
					activity?.intent?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_WINBACK", false)
				// The heavy-user extra is read only when the winback extra is false. The result is
				// true if either is set, and false when there is no activity.
				if (isTwelveMonthsOffer != null && !isTwelveMonthsOffer) {
					val intent = fragment.activity?.intent
					isTwelveMonthsOffer = intent?.getBooleanExtra("SINGULAR_12_MONTHS_OFFER_HEAVY_USER", false)
				}
				return isTwelveMonthsOffer ?: false
			}
			1 -> return fragment.activity?.intent?.getBooleanExtra(
				"IS_FROM_PLAN_FRAGMENT_BANNER",
				false
			) ?: false
			2 -> return fragment.activity?.intent?.getBooleanExtra(
				"SHOW_FAMILY_PLAN_OFFER",
				false
			) ?: false
			// A missing activity or a missing PAYWALL_COMES_FROM extra passes an empty string to
			// fromValue.
			3 -> return PayWallSource.fromValue(
				fragment.activity?.intent?.getStringExtra("PAYWALL_COMES_FROM") ?: ""
			)
			4 -> return fragment.activity?.intent?.getBooleanExtra(
				"REDEEM_CUPON",
				false
			) ?: false
			// Unlike the other boolean branches, this one returns null rather than false when the
			// fragment has no arguments.
			5 -> return fragment.arguments?.getBoolean("ARGS_IS_FROM_EMAIL")
			6 -> {
				val intent = fragment.activity?.intent
				// The `as?` cast covers only the pre-33 path, so a value of another type yields
				// null there.
				return if (intent != null && Build.VERSION.SDK_INT >= 33) IntentArgs.getSpecialOfferArg(intent) else intent?.getSerializableExtra(
					"SPECIAL_OFFER"
				) as? SpecialOfferData
			}
			7 -> {
				// Influencer id and code come from isPremiumFlow cast to InfluencerCode, and each
				// is empty when that value is null. Audience comes from the fragment arguments,
				// and the trailing flags come from intent extras that are false when absent.
				return PurchaseArguments(
					false,
					0,
					(fragment.isPremiumFlow.value as InfluencerCode?)?.id
						?: "",
					((fragment.isPremiumFlow.value as InfluencerCode?)?.code
						?: ""),
					fragment.activity?.intent?.let { intent ->
						if (Build.VERSION.SDK_INT >= 33) IntentArgs.getReferralCodeArg(intent) as ReferralCode?
						else intent.getSerializableExtra("ARGS_REFERRAL_CODE") as? ReferralCode
					},
					(fragment.arguments?.getString("ARGS_AUDIENCE")
						?: ""),
					"",
					false,
					false,
					(fragment.activity?.intent?.getBooleanExtra("SINGULAR_WELCOME_MAIL", false)
						?: false),
					(fragment.activity?.intent?.getBooleanExtra(
						"SINGULAR_WELCOME_OFFER_MAIL",
						false
					)
						?: false),
					(fragment.activity?.intent?.getBooleanExtra(
						"SINGULAR_12_MONTHS_OFFER_WINBACK",
						false
					)
						?: false),
					(fragment.activity?.intent?.getBooleanExtra(
						"SINGULAR_12_MONTHS_OFFER_HEAVY_USER",
						false
					)
						?: false),
					(fragment.activity?.intent?.getBooleanExtra(
						"FROM_ONBOARDING",
						false
					)
						?: false)
				)
			}
			// The cast throws if pendingState holds anything other than a User or null.
			8 -> return fragment.paywallViewModel.pendingState.value as User?
			9 -> return fragment.activity?.intent?.getBooleanExtra(
				"FROM_REDO_PLAN",
				false
			) ?: false
			10 -> return fragment.activity?.intent?.getBooleanExtra(
				"FROM_ONBOARDING",
				false
			) ?: false
			11 -> {
				val intent = fragment.activity?.intent
				return if (intent != null && Build.VERSION.SDK_INT >= 33) IntentArgs.getInfluencerCodeArg(
					intent
				) else intent?.getSerializableExtra(
					"INFLUENCER_CODE"
				) as? InfluencerCode
			}
			12 -> {
				val intent = fragment.activity?.intent
				return if (intent != null && Build.VERSION.SDK_INT >= 33) IntentArgs.getDataPushPremiumNotificationArg(
					intent
				) else intent?.getParcelableExtra<Parcelable>(
					"DATAPUSH_NOTIFICATION"
				) as? DataPushPremiumNotification
			}
			13 -> {
				// Returns Unit so that an action branch still yields a value.
				fragment.backPressedCallback.close()
				Unit
			}
			14 -> {
				// requireContext throws if the fragment is not attached. The new activity is
				// flagged as opened from the family-offer see-all-plans entry.
				val intent = android.content.Intent(
					fragment.requireContext(),
					PayWallActivity::class.java
				)
				intent.putExtra("IS_FROM_SEE_ALL_PLANS_FAMILY_OFFER", true)
				fragment.startActivity(intent)
				Unit
			}
			else -> {
				// Any switchId outside 0 to 14 lands here and opens the back-pressed callback
				// rather than failing.
				fragment.backPressedCallback.open()
				Unit
			}
		}
	}
}
