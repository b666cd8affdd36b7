package chart

// The kind of chart a progress widget's full-screen chart is loaded for (ProgressTrackerViewModel.loadWidgetChart passes it on).
class ChartType
