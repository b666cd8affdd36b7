package com.dalrivo.technologies.Draleto.refactor.data.remote.services

import Lc.b_2
import Zb.l
import android.util.Log
import app.support.SupportHelper
import com.google.firebase.firestore.FirebaseFirestore
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.remote.apiclient.MailingDraletoApi
import jc.e_2
import support.util.MiscUtils
import kotlinx.coroutines.tasks.await

/**
 * Every call catches any Exception and returns it as a Response, so callers never see a throw from
 * this class.
 */
class LogServices(
	private val draletoUtilsRefactor: SupportHelper,
	private val firestoreInstance: FirebaseFirestore,
	private val mFirebaseFunctions: e_2,
	private val firebaseRemoteConfig: b_2,
	private val mailingDraletoApi: MailingDraletoApi
) {

	suspend fun cancelPremiumMailAfterUserCreateAccount(data: HashMap<String, Any>): Response<Boolean> {
		return try {
			println("----SERVICE cancelPremiumMailAfterUserCreateAccount FIREBASE --")
			// The call's result is discarded; success is always reported as true once the await
			// returns.
			mFirebaseFunctions.b("sendMailAfterCreateAccountCancelMail").f(data).await()
			Response.Success(true)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	suspend fun fetchBarcodeByFreelancerCountry(barcode: String, country: String): Response<List<l>> {
		return try {
			println("---- SERVICE fetchBarcodeByFreelancerCountry Firebase  ---- ")
			val response = firestoreInstance
				.a("BarcodesFreelancers")
				.l(barcode, "barcode")
				.l(country, "country")
				.c()
				.await()
			Log.d("responseFreelasncer", response.e().toString())
			Response.Success(response.e())
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	suspend fun fetchDocumentIdByGaid(gaid: String): Response<String> {
		return try {
			// Only the first matching document's id is ever read.
			val response = firestoreInstance.a(USER_WITH_NO_ACCOUNT).l(gaid, "IDFA").l("Android", "platform").d(1)
				.c().await()
			// No match is still a success, carrying an empty string, so callers must treat "" as
			// "no document" rather than expect an error.
			val id = response.e().firstOrNull()?.g() ?: ""
			Response.Success(id)
		} catch (e: Exception) {
			// Failures here go through MiscUtils.errorResponse, unlike the methods that return
			// Response.Error directly.
			MiscUtils.errorResponse(e, e)
		}
	}

	suspend fun fetchFirebaseConfigAndActivate(): Response<Boolean> {
		return try {
			println("----- SERVICE fetchFirebaseConfigAndActivate ------------")
			val response = firebaseRemoteConfig.a().await()
			// The awaited boolean is passed through unchanged as the success value.
			Response.Success(response)
		} catch (e: Exception) {
			MiscUtils.errorResponse(e, e)
		}
	}

	suspend fun fetchDraletoUsageSurveyByUser(userID: String): Response<String?> {
		return try {
			val response = firestoreInstance.a(DRALETO_USAGE_SURVEY).l(userID, "userID").c().await()
			val document = response.e().firstOrNull()
			val response2 = document?.f()?.get("response") as? String
			// A stored "both" is reported as "undefined"; other strings pass through unchanged,
			// and a missing document or non-string field gives a null success.
			Response.Success(if (response2 == "both") "undefined" else response2)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	suspend fun fetchInfluencerCode(influencerCode: String): Response<l?> {
		return try {
			println("----SERVICE fetchInfluencerCode FIREBASE --")
			// The result is typed nullable, so a success may carry null and callers must check for
			// it.
			val response = firestoreInstance.a(INFLUENCER_COLLECTION).p(influencerCode).e().await()
			Response.Success(response)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	suspend fun fetchPremiumCode(code: String): Response<l?> {
		return try {
			val response = firestoreInstance.a(CODE_PREMIUM).p(code).e().await()
			Response.Success(response)
		} catch (e: Exception) {
			Response.Error(e)
		}
	}

	/**
	 * These strings are remote names matched exactly, so changing their spelling or case points
	 * calls at a different name.
	 */
	companion object {
		const val DRALETO_USAGE_SURVEY: String = "DraletoUsageSurvey"
		const val PREMIUM_SURVEY: String = "PremiumSurvey"
		const val CANCELATIONREASON_NEW: String = "CancellationReasonsNew"
		const val REFERRAL_PROGRAM: String = "referralProgram"
		const val REFERRAL_PAYMENT_REFERRAL_PROGRAM: String = "paymentReferralProgram"
		const val RESULTS_FEEDBACK: String = "ResultsFeedback"
		const val RESULTS_FAIL: String = "ResultsFail"
		const val RECIPE_FEEDBACK_COLLECTION: String = "RecipeFeedback"
		const val AI_RECIPE_FEEDBACK: String = "AIRecipeFeedback"
		const val PURCHASE_COLLECTION: String = "Purchasers"
		const val REFERRAL_USERS_COLLECTION: String = "ReferralUsers"
		const val INFLUENCER_COLLECTION: String = "Influencers"
		const val USER_WITH_NO_ACCOUNT: String = "UsersWithNoAccount"
		const val BARCODE_NOT_FOUND: String = "BarcodesNotFound"
		const val TALLARIA_RESULT: String = "TallariaResult"
		const val TALLARIA_MODIFIED: String = "TallariaModified"
		const val TALLARIA_VOICE_FEEDBACK: String = "TallariaVoiceFeedback"
		const val TALLARIA_RESULT_SUCCEED: String = "Succeed"
		const val TALLARIA_RESULT_ADDED: String = "Added"
		const val TALLARIA_RESULT_DELETE: String = "Deleted"
		const val TALLARIA_RESULT_MODIFIED: String = "Modified"
		const val ERRORS: String = "Errores"
		const val PURCHASE_ERROR: String = "PurchasesError"
		const val PUSH_NOTIFICATION_REFERRAL_CODE: String = "pushNotificationToUsers"
		const val CODE_PREMIUM: String = "CodigosPremium"
		const val REPORTED_ATRIBUTION_DIALOG: String = "SelfReportedAttribution"
		const val ABTESTING_1_YEAR_DATA: String = "TestPricing1Year"
		const val INTERACTION_FOODS: String = "InteractionsSimpleFoods"
		const val INTERACTION_RECIPES: String = "InteractionsRecipes"
		const val RECIPES_SUGGESTION: String = "RecomendacionesRecetas"
		const val NPSCOLLECTION_FEEDBACK: String = "NPSFeedback"
		const val UNIVERSAL_SEARCH_FEEDBACK: String = "UniversalSearchFeedback"
		const val SEND_EMAIL_FROM_SUPPORT: String = "sendEmailWithSengridFromSoporte"
		const val SEMD_MAIL_SWITCH_TO_ANNUAL_PLAN: String = "sendMailSwitchToAnnualPlan"
		const val SEMD_MAIL_SWITCH_TO_ANNUAL_PLAN_CANCELLING: String = "sendMailWinbackAnnualPlan"
		const val REPORT_PLANNER_DAY_FAIL = "ReportPlannerDayFail"
		const val REPORT_PLANNER_FEW_RECIPES = "ReportPlannerFewRecipes"
		const val REPORT_PLANNER_MEAL_COMBINATION = "ReportMealSuggestion"
		const val FEEDBACK_DATABASE = "FeedbackDatabase"
	}

}
