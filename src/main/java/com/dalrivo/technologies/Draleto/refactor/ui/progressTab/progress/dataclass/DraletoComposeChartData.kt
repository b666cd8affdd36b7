package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass

/**
 * The texts around the full-screen chart: two values with their units and labels, an info text,
 * the change of the selected entry against the one before, and the no-data and loading flags.
 */
data class DraletoComposeChartData(
    val firstValue: String = "",
    val firstUnit: String = "",
    val secondValue: String = "",
    val secondUnit: String = "",
    val firstLabel: String = "",
    val secondLabel: String = "",
    val infoText: String? = null,
    val refValue: String? = null,
    val showNoDataYetError: Boolean = false,
    val isLoading: Boolean = false
)
