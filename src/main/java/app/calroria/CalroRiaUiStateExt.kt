package app.calroria

/**
 * The Kotlin copy of CalroRiaUiState (the Java class keeps only its copy$default): a new state with
 * the given fields changed and the others kept.
 */
fun CalroRiaUiState.copy(isVisible: Boolean = this.isVisible, forceShake: Boolean = this.forceShake): CalroRiaUiState =
    CalroRiaUiState(isVisible, forceShake)
