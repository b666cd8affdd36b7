package app.progress.chart

import app.nutrition.progress.ProgressTrackerViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec

/**
 * The static form the chart's delete handlers (DelegatingFunctionRef) call:
 * ProgressTrackerViewModel.saveZalreTec(viewModel, measure) saves through the view model's own
 * saveZalreTec.
 */
internal fun ProgressTrackerViewModel.Companion.saveZalreTec(viewModel: ProgressTrackerViewModel, zalreTec: ZalreTec) {
    viewModel.saveZalreTec(zalreTec)
}
