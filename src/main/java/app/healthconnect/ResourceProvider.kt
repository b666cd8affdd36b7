package app.healthconnect

import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette: LightThemeColors in the light theme, DarkThemeColors in the dark one
 * (`if (isSystemInDarkTheme()) DarkThemeColors else LightThemeColors`). The screens read it as
 * properties or through the accessor functions below.
 */
interface ResourceProvider {
    /** Main text. */
    val textColor: Color
    val primaryText: Color
    val secondaryText: Color
    val placeholder: Color
    /** The brand colour of buttons, links and highlights. */
    val accent: Color
    val primary: Color
    /** Disabled or unselected elements. */
    val inactive: Color
    val background: Color
    /** Cards, sheets and input fields. */
    val surface: Color
    val selectedBorderColor: Color
    val unselectedBorderColor: Color
    val selectedBackgroundColor: Color
    val unselectedBackgroundColor: Color
    val barColor: Color
    val ringColor: Color
    val actionText: Color
    val iconColor: Color

    val textPrimary: Color get() = primaryText
    val cardBackground: Color get() = surface

    fun textColor(): Color = textColor
    fun primaryText(): Color = primaryText
    fun primaryTextColor(): Color = primaryText
    fun secondaryTextColor(): Color = secondaryText
    fun placeholderText(): Color = placeholder
    fun primaryColor(): Color = primary
    fun color(): Color = accent
    fun backgroundColor(): Color = background
    fun surfaceColor(): Color = surface
    fun inputBackground(): Color = surface
    fun selectedBorder(): Color = selectedBorderColor
    fun unselectedBorder(): Color = unselectedBorderColor
    fun selectedBackground(): Color = selectedBackgroundColor
    fun unselectedBackground(): Color = unselectedBackgroundColor

    // Packed colours (Color.value) for the Java callers.
    fun getColor(): Long = accent.value.toLong()
    fun getContainer(): Long = surface.value.toLong()
    fun getOnContainer(): Long = textColor.value.toLong()

    // Accessors under the names the sheets call them by (AppColors in theme / app.theme).
    fun textPrimary(): Color = primaryText
    fun accentColor(): Color = accent
    /** Input fields sit on the surface colour. */
    fun fieldColor(): Color = surface
    fun border(): Color = unselectedBorderColor
    fun borderColor(): Color = unselectedBorderColor

    /**
     * Fixed colours read without a palette instance (`AppColors.accent`, `AppColors.buttonText`).
     * Guess (Reviewer): accent is the light palette's (the dark one differs only slightly), and
     * buttonText is the white text on accent-coloured buttons (one caller uses black instead).
     */
    companion object {
        val accent: Color = Color(0xFFFF7A2F)
        val buttonText: Color = Color.White
    }
}

object LightThemeColors : ResourceProvider {
    override val textColor = Color(0xFF2D2E33)
    override val primaryText = Color(0xFF2D2E33)
    override val secondaryText = Color(0xFF6B6E76)
    override val placeholder = Color(0xFF9A9DA4)
    override val accent = Color(0xFFFF7A2F)
    override val primary = Color(0xFFFF7A2F)
    override val inactive = Color(0xFFC4C7CE)
    override val background = Color(0xFFFFFFFF)
    override val surface = Color(0xFFF2F4F9)
    override val selectedBorderColor = Color(0xFFFF7A2F)
    override val unselectedBorderColor = Color(0xFFE1E4EA)
    override val selectedBackgroundColor = Color(0xFFFFF1E8)
    override val unselectedBackgroundColor = Color(0xFFFFFFFF)
    override val barColor = Color(0xFFFF7A2F)
    override val ringColor = Color(0xFFE1E4EA)
    override val actionText = Color(0xFFFF7A2F)
    override val iconColor = Color(0xFF2D2E33)
}

object DarkThemeColors : ResourceProvider {
    override val textColor = Color(0xFFFFFFFF)
    override val primaryText = Color(0xFFFFFFFF)
    override val secondaryText = Color(0xFFB3B6BD)
    override val placeholder = Color(0xFF7E818A)
    override val accent = Color(0xFFFF8C4A)
    override val primary = Color(0xFFFF8C4A)
    override val inactive = Color(0xFF4A4D55)
    override val background = Color(0xFF121316)
    override val surface = Color(0xFF1E2024)
    override val selectedBorderColor = Color(0xFFFF8C4A)
    override val unselectedBorderColor = Color(0xFF33363D)
    override val selectedBackgroundColor = Color(0xFF3A2A20)
    override val unselectedBackgroundColor = Color(0xFF1E2024)
    override val barColor = Color(0xFFFF8C4A)
    override val ringColor = Color(0xFF33363D)
    override val actionText = Color(0xFFFF8C4A)
    override val iconColor = Color(0xFFFFFFFF)
}
