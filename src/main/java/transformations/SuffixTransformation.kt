package transformations

/**
 * The visual transformation the exercise sync field uses to show "kcal"/"kJ" after the typed value
 * (suffix, flag): the same as [app.text.format.UnitSuffixFormatter], built with the same arguments.
 */
typealias SuffixTransformation = app.text.format.UnitSuffixFormatter
