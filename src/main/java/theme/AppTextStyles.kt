package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.dalrivo.technologies.Draleto.R

/**
 * The app's base text styles: each sets only the font family, and the screens `.copy()` them with
 * their color and size. The app's four weights are the font resources raw_0000 (bold), raw_0001
 * (medium), raw_0002 (regular) and raw_0003 (semi-bold).
 */
object AppTextStyles {

    private val boldFamily: FontFamily = FontFamily(Font(R.font.raw_0000))

    @JvmField
    val mediumFamily: FontFamily = FontFamily(Font(R.font.raw_0001))

    @JvmField
    val regularFamily: FontFamily = FontFamily(Font(R.font.raw_0002))

    private val semiBoldFamily: FontFamily = FontFamily(Font(R.font.raw_0003))

    @JvmField
    val Bold = TextStyle(fontFamily = boldFamily)

    @JvmField
    val Medium = TextStyle(fontFamily = mediumFamily)

    @JvmField
    val Regular = TextStyle(fontFamily = regularFamily)

    @JvmField
    val SemiBold = TextStyle(fontFamily = semiBoldFamily)

    // bold
    @JvmStatic fun display(): TextStyle = Bold
    @JvmStatic fun headline(): TextStyle = Bold

    // semi-bold: titles, headers and figures
    @JvmStatic fun semiBold(): TextStyle = SemiBold
    @JvmStatic fun titleStyle(): TextStyle = SemiBold
    @JvmStatic fun titleLarge(): TextStyle = SemiBold
    @JvmStatic fun titleMedium(): TextStyle = SemiBold
    @JvmStatic fun headerStyle(): TextStyle = SemiBold
    @JvmStatic fun sectionTitle(): TextStyle = SemiBold
    @JvmStatic fun sectionTitleStyle(): TextStyle = SemiBold
    @JvmStatic fun exerciseTitle(): TextStyle = SemiBold
    @JvmStatic fun highlightStyle(): TextStyle = SemiBold
    @JvmStatic fun valueStyle(): TextStyle = SemiBold
    @JvmStatic fun valueTextStyle(): TextStyle = SemiBold
    @JvmStatic fun nutrientValueStyle(): TextStyle = SemiBold
    @JvmStatic fun totalStyle(): TextStyle = SemiBold
    @JvmStatic fun consumedStyle(): TextStyle = SemiBold
    @JvmStatic fun badge(): TextStyle = SemiBold
    @JvmStatic fun badgeStyle(): TextStyle = SemiBold

    // medium: labels, tabs and links
    @JvmStatic fun medium(): TextStyle = Medium
    @JvmStatic fun mediumTextStyle(): TextStyle = Medium
    @JvmStatic fun labelStyle(): TextStyle = Medium
    @JvmStatic fun labelTextStyle(): TextStyle = Medium
    @JvmStatic fun labelMedium(): TextStyle = Medium
    @JvmStatic fun bodyMedium(): TextStyle = Medium
    @JvmStatic fun tabStyle(): TextStyle = Medium
    @JvmStatic fun dayLabel(): TextStyle = Medium
    @JvmStatic fun itemStyle(): TextStyle = Medium
    @JvmStatic fun linkStyle(): TextStyle = Medium
    @JvmStatic fun filledStyle(): TextStyle = Medium

    // regular: body text, captions and fields
    @JvmStatic fun regular(): TextStyle = Regular
    @JvmStatic fun regularTextStyle(): TextStyle = Regular
    @JvmStatic fun base(): TextStyle = Regular
    @JvmStatic fun baseStyle(): TextStyle = Regular
    @JvmStatic fun defaultStyle(): TextStyle = Regular
    @JvmStatic fun body(): TextStyle = Regular
    @JvmStatic fun bodyStyle(): TextStyle = Regular
    @JvmStatic fun bodyLarge(): TextStyle = Regular
    @JvmStatic fun caption(): TextStyle = Regular
    @JvmStatic fun captionStyle(): TextStyle = Regular
    @JvmStatic fun descriptionStyle(): TextStyle = Regular
    @JvmStatic fun subtitleStyle(): TextStyle = Regular
    @JvmStatic fun fieldText(): TextStyle = Regular
    @JvmStatic fun inputStyle(): TextStyle = Regular
    @JvmStatic fun hintStyle(): TextStyle = Regular
    @JvmStatic fun nutrientNameStyle(): TextStyle = Regular
}

/** The base text style the compose screens `.copy()` with their color and size (the regular font). */
fun baseTextStyle(): TextStyle = AppTextStyles.baseStyle()
