package app.nutrition.progress

suspend fun ProgressViewModel.syncLifestyle() {
    // Always passes true, so this only ever enables lifestyle sync.
    healthConnectSettings.setLifestyleSync(true)
}
