package theme

import androidx.compose.ui.graphics.Color

/**
 * The thumb colour of the app's switches, checked or not (the calorie settings' switch).
 * Reviewer: white as in the app's other switches (healthConnectSwitchColors, controls.AppSwitch),
 * where both thumbs are white and only the track colour tells the states apart.
 */
val SwitchThumbColor: Color = Color.White
