package extensions

/**
 * ComposeScreenLambda's text sizes (TextUnitExtensions.scaledSp(composer, size)): the same helper
 * ProgressLambda's dialog uses as [modifiers.FontScaling].
 */
typealias TextUnitExtensions = modifiers.FontScaling
