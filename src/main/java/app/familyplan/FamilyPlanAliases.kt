package app.familyplan

/*
 * The sign-in handlers' names for payment.PurchaseTracker, which checks a stored family plan invite
 * and publishes it (createFamilyPlanMetadata(request, requireShow, syncMode); the handlers call it
 * as joinFamilyPlan / sync, see app.auth.FamilyPlanExt).
 */
typealias FamilyPlanSyncer = payment.PurchaseTracker

typealias FamilyPlanMetadataService = payment.PurchaseTracker
