package app.ui.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment

// Collects the view model's state flow for as long as the calling coroutine lives.
suspend fun SpecialOfferFlowCollector(fragment: PayWallSwitchOneYearCancellingFragment) {
    (fragment.subscriptionViewModel.value)
        .stateFlow
        .collect(UiEventCollector(fragment, 0))
}
