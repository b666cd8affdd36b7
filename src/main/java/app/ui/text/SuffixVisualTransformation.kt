package app.ui.text

/**
 * The visual transformation the recipe fields use to show their unit after the typed value
 * (suffix, flag): the same as [app.text.format.UnitSuffixFormatter], built with the same arguments.
 */
typealias SuffixVisualTransformation = app.text.format.UnitSuffixFormatter
