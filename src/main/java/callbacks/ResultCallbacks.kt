package callbacks

// Reviewer (s11e5): MelbeNexFragment registers `ResultCallbacks(this, 16)` as the
// ActivityResultCallback<ActivityResult> of the launcher DetailSheetActions starts intents with.
// app.runner.ActivityResultHandler is the app's (host, kind) activity-result callback the other
// screens register (kinds 0, 1, 10, 15, 27), so the name is joined to it; kind 16 (the timer
// sheet) has no case of its own there and is only logged, as nothing shows what its result does.
typealias ResultCallbacks = app.runner.ActivityResultHandler
