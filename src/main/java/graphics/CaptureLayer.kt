package graphics

// Reviewer (s10r5): ScreenLambda hands this to the progress comparison card it draws into a new
// ComposeView for sharing: Compose's GraphicsLayer (rememberGraphicsLayer), which records a
// composable so it can be captured as an image.
typealias CaptureLayer = androidx.compose.ui.graphics.layer.GraphicsLayer
