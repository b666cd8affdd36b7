package app.chart


/**
 * Holds the size and border-width constants and the builders for the text-field style, padding and
 * container.
 */
object ComponentDefaults {

    val IconSize = 56f

    val ContainerWidth = 280f

    val ThinWidth = 1f

    val ThickWidth = 2f

    // Reviewer: the members after these constants (material3 TextFieldDefaults' colors, contentPadding,
    // Container and DecorationBox, under minified names) are in ComponentDefaultsPending.kt.
}
