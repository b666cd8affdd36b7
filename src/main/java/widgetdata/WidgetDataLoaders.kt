package widgetdata

import app.nutrition.progress.ProgressTrackerViewModel

/** One widget's entry in ProgressTrackerViewModel.widgetDataLoaders; nothing reads them yet. */
class WidgetDataLoaders(private val viewModel: ProgressTrackerViewModel, private val kind: Int)
