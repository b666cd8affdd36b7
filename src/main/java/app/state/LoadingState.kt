package app.state

import app.loading.LoadingType

/** The menu screen's loading indicator: whether it shows, and for what. */
data class LoadingState(val isLoading: Boolean, val type: LoadingType)
