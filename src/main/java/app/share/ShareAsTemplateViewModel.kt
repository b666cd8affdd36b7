package app.share

/**
 * The share-as-template screen's view model: the same class ComposeParams.shareAsTemplateViewModel and
 * ComposeUtilsPending's share screens already take (app.sharing.SharePlanViewModel).
 */
typealias ShareAsTemplateViewModel = app.sharing.SharePlanViewModel
