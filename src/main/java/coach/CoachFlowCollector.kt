package coach

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment

/** Feeds the coach view model's event flow into the fragment's event collector; never returns. */
suspend fun collectCoachEvents(draletoCoachFragment: DraletoCoachFragment) {
    // One collector instance receives every event emitted for as long as this call runs.
    draletoCoachFragment.coachViewModel.coachEvents.collect(DraletoCoachEventCollector(draletoCoachFragment, 4))
}
