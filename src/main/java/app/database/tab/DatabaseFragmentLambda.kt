/*
 * Runs a numbered action or lookup for one DatabaseFragment. Each instance is built with a fixed
 * kind and passed around as a no-argument callback. Some kinds perform a side effect and return
 * Unit; others return a value such as an argument flag, a banner list, a mapper context or a
 * sorted country menu. Kind 8 builds banners whose tap handlers are new instances with kinds 20 to
 * 23, and kinds 6 and 18 pass DatabaseFragmentCallback instances onward.
 */
package app.database.tab

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsLogger
import mappers.DailyRecordMapperContext
import utils.ResourceUtils
import app.common.inAppPurchase
import config.AppConfig
import app.dialogs.DialogFactory
import app.nutrition.createfood.CreateFoodUIState
import app.preferences.SharedPreferencesUtils
import app.progress.chart.SortComparator
import app.recipe.ui.CreateRecipeUIState
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.CountryMenuItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseBannerDraleto
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits.LanguageUnitsFragment
import java.util.Collections

/**
 * Actions and lazily read values of [DatabaseFragment], selected by [kind].
 */
class DatabaseFragmentLambda(val fragment: DatabaseFragment, val kind: Int): kotlin.jvm.functions.Function0<Any?> {
	/**
	 * The return type is Any? because kinds mix Unit side effects with Boolean, List and context
	 * results, so callers must cast to the type their kind yields.
	 */
	override operator fun invoke(): Any? {
		return when (kind) {
			// Kinds 0 and 2 are identical: they store the alert as dismissed in preferences and
			// clear the in-memory flag so the current screen matches.
			0 -> {
				SharedPreferencesUtils.putBoolean(fragment.sharedPreferences.preferences, "SHOW_LANGUAGE_DATABASE_ALERT", false)
				fragment.isLanguageAlertShown = false
				Unit
			}
			1 -> {
				// The first matching origin wins. Every branch except the plan-fragment one shows
				// LanguageUnitsFragment as a bottom sheet with ARGS_IS_BOTTOMSHEET set to true.
				when {
					fragment.isFromNutritionPlan() -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
					fragment.isFromPlanFragment() -> {
						// From the plan fragment, kind 1 navigates to the plan screen with empty
						// arguments and dismisses this fragment instead of opening the sheet.
						fragment.findNavController().navigate(R.id.planFragment, Bundle(), null)
						fragment.dismiss()
					}
					fragment.isFromTallariaAddingButton() || fragment.isFromPlanSearch() -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
					else -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
				}
				Unit
			}
			2 -> {
				SharedPreferencesUtils.putBoolean(fragment.sharedPreferences.preferences, "SHOW_LANGUAGE_DATABASE_ALERT", false)
				fragment.isLanguageAlertShown = false
				Unit
			}
			3 -> {
				// Kind 3 differs from kind 1 only in the plan-fragment case, where it also shows
				// the bottom sheet, so every origin ends in the same sheet.
				when {
					fragment.isFromNutritionPlan() -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
					fragment.isFromPlanFragment() -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
					fragment.isFromTallariaAddingButton() || fragment.isFromPlanSearch() -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
					else -> {
						val args = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
						val bottomSheetLanguageUnits = LanguageUnitsFragment()
						bottomSheetLanguageUnits.arguments = args
						bottomSheetLanguageUnits.show(fragment.parentFragmentManager, "")
					}
				}
				Unit
			}
			4 -> {
				// Navigation happens only when the fragment is not shown as a dialog and was not
				// opened from a log item. From a log item, the feature is requested through
				// favoritesViewModel instead. A dialog not opened from a log item does nothing.
				if (!fragment.showsDialog && !fragment.isFromLogItem()) {
					try {
						// With inclusive set to true, the back stack is popped up to and including
						// the goToPlan entry before navigating.
						val navOptions = NavOptions.Builder().setPopUpTo(R.id.goToPlan, true).build()
						val bundle = Bundle()
						bundle.putString("ARGS_NAVIGATE_TO_FEATURE", "SHOW_TALLARIA_VOICE_FROM_DATABASE")
						// Any navigation exception, such as an action unknown to the current
						// destination, is swallowed, so the tap then does nothing.
						fragment.findNavController().navigate(R.id.goToPlan, bundle, navOptions)
					} catch (e: Exception) {}
				} else if (fragment.isFromLogItem()) {
					fragment.favoritesViewModel.openFeature("openTallariaVoice")
				}
				Unit
			}
			5 -> {
				// This is the same flow as kind 4, with the Belderia feature key.
				if (!fragment.showsDialog && !fragment.isFromLogItem()) {
					try {
						val navOptions = NavOptions.Builder().setPopUpTo(R.id.goToPlan, true).build()
						val bundle = Bundle()
						bundle.putString("ARGS_NAVIGATE_TO_FEATURE", "SHOW_BELDERIA_FROM_DATABASE")
						fragment.findNavController().navigate(R.id.goToPlan, bundle, navOptions)
					} catch (e: Exception) {}
				} else if (fragment.isFromLogItem()) {
					fragment.favoritesViewModel.openFeature("openBelderia")
				}
				Unit
			}
			6 -> {
				// The purchase flow is tagged with the SEARCH_PROMO_BANNER source and receives a
				// kind-14 callback on this fragment.
				inAppPurchase(fragment, null, DatabaseFragmentCallback(fragment, 14), "SEARCH_PROMO_BANNER")
				Unit
			}
			// Kinds 7, 9, 10, 12 to 16, 19 and 26 each read one Boolean argument. A missing
			// arguments bundle or missing key yields false.
			7 -> fragment.arguments?.getBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT") ?: false
			8 -> {
				// The list holds at most three banners: the two optional ones when preferences
				// allow them, plus exactly one premium-type banner.
				val listBanner = ArrayList<DatabaseBannerDraleto>()
				// Each banner carries the lambda run on tap: 20 is Tallaria, 21 Belderia, 22 free trial
				// and 23 premium.
				if (fragment.sharedPreferences.isDatabaseTallariaBannerAllow) { listBanner.add(DatabaseBannerDraleto("DATABASE_BANNER_TALLARIA", R.string.json_tallaria_banner_title, R.string.json_tallaria_banner_content, R.drawable.tallaria_default, DatabaseFragmentLambda(fragment, 20)::invoke)) }
				if (fragment.sharedPreferences.isDatabaseBelderiaBannerAllow) { listBanner.add(DatabaseBannerDraleto("DATABASE_BANNER_BELDERIA", R.string.json_belderia_banner_title, R.string.json_belderia_banner_content, R.drawable.belderia_default, DatabaseFragmentLambda(fragment, 21)::invoke)) }
				val purchasesProductsId = fragment.sharedPreferences.getPurchaseData()?.listPurchasesProductsId
				// A null purchase record or an empty product list counts as no purchases and
				// selects the free-trial banner.
				if (!purchasesProductsId.isNullOrEmpty()) {
					listBanner.add(DatabaseBannerDraleto("DATABASE_BANNER_PREMIUM_NORMAL", R.string.json_premium_normal_banner_title, R.string.json_premium_normal_banner_content, R.drawable.freemium, DatabaseFragmentLambda(fragment, 23)::invoke))
				} else {
					listBanner.add(DatabaseBannerDraleto("DATABSE_BANNER_FREE_TRIAL", R.string.json_free_trial_banner_title, R.string.json_free_trial_banner_content, R.drawable.freemium, DatabaseFragmentLambda(fragment, 22)::invoke))
				}
				// The list is shuffled in place on every call, so position carries no meaning.
				// With both optional banners allowed, the three entries can come in any of six
				// orders.
				Collections.shuffle(listBanner)
				listBanner
			}
			9 -> fragment.arguments?.getBoolean("TUTORIAL_ON_BOARDING") ?: false
			10 -> fragment.arguments?.getBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA") ?: false
			// The cast throws if booleanFlow currently holds null or a non-Boolean value.
			11 -> fragment.mainViewModel.booleanFlow.value as Boolean
			12 -> fragment.arguments?.getBoolean("ARGS_IS_INGREDIENT", false) ?: false
			13 -> fragment.arguments?.getBoolean("ADD_FOOD_TO_RECIPE", false) ?: false
			14 -> fragment.arguments?.getBoolean("IS_FROM_COMPARE_FOODS") ?: false
			15 -> fragment.arguments?.getBoolean("ARGS_IS_BOTTOM_SHEET", false) ?: false
			16 -> fragment.arguments?.getBoolean("IS_FRAGMENT", false) ?: false
			// Both mUserViewModel reads use !!, so this throws when the view model is unset.
			// requireContext throws when the fragment is not attached.
			17 -> DailyRecordMapperContext(
				fragment.requireContext(),
				fragment.mUserViewModel!!.country,
				fragment.mUserViewModel!!.databaseLanguage
			)
			18 -> {
				val context = fragment.requireContext()
				val callback = DatabaseFragmentCallback(fragment, 16)
				// Builds one menu item per AppConfig constant, with its label resolved from
				// regionKey for the current context. All items share a single kind-16 callback and
				// are ordered by SortComparator(8).
				AppConfig.values().map {
					CountryMenuItem(
						it.countryName,
						ResourceUtils.getStringByLocale(it.regionKey, context),
						// -1 marks an entry without its own flag
						if (it.flagRes == -1) R.drawable.ic_flag_default else it.flagRes,
						callback,
						true
					)
				}.sortedWith(SortComparator(8))
			}
			19 -> fragment.arguments?.getBoolean("ARGS_IS_FROM_LOG_ITEM", false) ?: false
			20 -> {
				// The label depends on the stored TALLARIA_VOICE_INTENTS count: 3 or more logs
				// voice0Tries, 2 logs voiceTries, and a missing value counts as 0.
				fragment.draletoAnalyticManager.logDatabaseBannerTap(if (fragment.sharedPreferences.preferences.getInt("TALLARIA_VOICE_INTENTS", 0) >= 3) "voice0Tries" else "voiceTries")
				fragment.onTallariaBannerClick.invoke()
				Unit
			}
			// Kinds 21 to 23 log a tap label and then run the fragment's click handler. Kinds 22
			// and 23 share the premium handler and differ only in label.
			21 -> { fragment.draletoAnalyticManager.logDatabaseBannerTap("belderia"); fragment.onBelderiaBannerClick.invoke(); Unit }
			22 -> { fragment.draletoAnalyticManager.logDatabaseBannerTap("freeTrial"); fragment.onPremiumBannerClick.invoke(); Unit }
			23 -> { fragment.draletoAnalyticManager.logDatabaseBannerTap("noFreeTrial"); fragment.onPremiumBannerClick.invoke(); Unit }
			24 -> {
				// Kind 24 records the search as reported and logs createFoodTap with an empty
				// barcode and source dots. It then pushes a CreateFoodUIState with a null barcode
				// to databaseViewModel.
				fragment.trackSearchEvent(
					"reported",
					"",
					true,
				)
				val draletoAnalyticManager = fragment.draletoAnalyticManager
				val bundle = Bundle()
				bundle.putString("barcode", "")
				bundle.putString("source", "dots")
				draletoAnalyticManager.tracker.logEvent(bundle, "createFoodTap")
				fragment.databaseViewModel.updateMealUiState(
					CreateFoodUIState(
						barcode = null
					)
				)
				Unit
			}
			25 -> {
				val draletoAnalyticManager = fragment.draletoAnalyticManager
				// Logs the tap to logcat and analytics before recording the search event, then
				// pushes a recipe UI state marked isFromDatabase.
				Log.d("LOGEVENT", "dbCreateRecipeTap")
				AnalyticsLogger.logEvent(draletoAnalyticManager.tracker, "dbCreateRecipeTap")
				fragment.trackSearchEvent(
					"reported",
					"",
					true,
				)
				fragment.databaseViewModel.updateRecipeUiState(
					CreateRecipeUIState(
						isFromDatabase = true,
					)
				)
				Unit
			}
			26 -> fragment.arguments?.getBoolean("ARGS_IS_FROM_PLAN_SEARCH_BAR", false) ?: false
			27 -> {
				// Logs the tap and records the search as noAction before opening the manual entry
				// dialog.
				AnalyticsLogger.logEvent(fragment.draletoAnalyticManager.tracker, "dbManualEntryTap")
				fragment.trackSearchEvent(
					"noAction",
					"",
					true,
				)
				fragment.openManualEntryDialog()
				Unit
			}
			else -> {
				// Every unlisted kind, including negative values and values above 27, shows the
				// privacy policies dialog.
				val dialog = DialogFactory.dialogPrivacyPolicies()
				dialog.show(fragment.parentFragmentManager, "")
				Unit
			}
		}
	}
}
