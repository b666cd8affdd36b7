package phases

import app.progress.actions.PhaseNavigationAllDataSummary as AllDataSummaryRoute
import app.progress.actions.PhaseNavigationSummary as SummaryRoute
import app.progress.actions.PhasesNavigationExpanded as ExpandedRoute

/**
 * The progress tab's phases navigation keys under the names StaticValueSupplier uses
 * (PhasesNavigation.PhaseNavigationSummary ...; serial names "...phases.PhasesNavigation.X").
 * Each entry is the single route object of the matching app.progress.actions class, so equality
 * and serializers stay those of the route classes.
 */
object PhasesNavigation {
    @JvmField val PhaseNavigationAllDataSummary: AllDataSummaryRoute = AllDataSummaryRoute.INSTANCE
    @JvmField val PhaseNavigationSummary: SummaryRoute = SummaryRoute.INSTANCE
    @JvmField val PhasesNavigationExpanded: ExpandedRoute = ExpandedRoute.INSTANCE
}
