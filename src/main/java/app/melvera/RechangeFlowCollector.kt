package app.melvera

/**
 * The collector State/EventFlowCollector hand to the view model's flows: RechangeObserver, whose
 * kind 11 is the content shimmer flag and every kind above 11 (12 here) the bookmark shimmer flag.
 */
typealias RechangeFlowCollector = RechangeObserver
