package toast

// Reviewer (s11e5): FoodScanScreensKt imports toast.ToastController and builds it as
// `ToastController(scope)`; the app's class of that name and constructor is app.ui.toast's
// (the recipe editor's toast over MessageStateHolder), joined here by an alias.
typealias ToastController = app.ui.toast.ToastController
