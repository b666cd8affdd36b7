package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * The app's own failures. Those that carry a text keep it in customMessage, which is also the
 * exception message; the others are single objects compared by identity.
 */
sealed class Failure(message: String? = null) : Exception(message) {

    class AuthentifationError(val customMessage: String = "") : Failure(customMessage)
    class CustomInternalError(val customMessage: String = "") : Failure(customMessage)
    class DataIsNull(val customMessage: String = "") : Failure(customMessage)
    class DataNotFound(val customMessage: String = "") : Failure(customMessage)
    class ErrorWithMessage(val customMessage: String = "") : Failure(customMessage)
    class ExhangeFoodError(val customMessage: String = "") : Failure(customMessage)
    class FirebaseError(val customMessage: String = "") : Failure(customMessage)
    class GooglePlayServicesError(val customMessage: String = "") : Failure(customMessage)
    class HealthConnectError(val customMessage: String = "") : Failure(customMessage)
    class RoomDatabaseError(val customMessage: String = "") : Failure(customMessage)
    class QonversionError(val customMessage: String = "") : Failure(customMessage)
    class UnknownError(val customMessage: String = "") : Failure(customMessage)
    class UserSessionsError(val customMessage: String = "") : Failure(customMessage)

    class FeatureFailure(val failureMessage: String = "") : Failure(failureMessage)

    class AlgoliaDataNotFound : Failure()
    class HealthConnectSDKUnavailable : Failure()
    class HealthConnectSDKUnavailableProviderUpdateError : Failure()
    class InconsistentData : Failure()
    class NoInternetConnection : Failure()
    class TimeOutError : Failure()

    object AdjustServingsNoFoodsToAdjust : Failure()
    object AdjustServingsNoRemainingCalories : Failure()
    object AdjustServingsNoRemainingNoFoodsToAdjust : Failure()
    object BelderiaErrorNoFoods : Failure()
    object CheckInDateNullError : Failure()
    object CheckInDifferentDatesError : Failure()
    object DraletoCoachChatNotFound : Failure()
    object DraletoCoachRequestExpired : Failure()
    object ErrorCalendar : Failure()
    object ExerciseDrawableFetchError : Failure()
    object ExpiredLink : Failure()
    object ExportPlanPdfEmptyDays : Failure()
    object HealthConnectNoData : Failure()
    object ImageUrlIsNull : Failure()
    object MealItemInsertException : Failure()
    object MealSuggestionsRecipesError : Failure()
    object NetworkConnectionError : Failure()
    object NoActiveSubscription : Failure()
    object ObvaBexActivated : Failure()
    object ObvaBexActivatedAlone : Failure()
    object ObvaBexDeactivate : Failure()
    object ObvaBexSameCode : Failure()
    object PremiumIncompleted : Failure()
    object RealmIconsistentData : Failure()
    object RequireMigration : Failure()
    object SubsriptionLogFailed : Failure()
    object TallariaErrorInternal : Failure()
    object TeamNoExist : Failure()
    object UserNotAllowed : Failure()
}
