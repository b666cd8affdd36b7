package app.chart

/**
 * The typed-date format DateField builds from the locale's short date pattern: the pattern with
 * its delimiters, widened to "dd/MM/yyyy" style, and the one delimiter character it uses.
 * DateLabelFormatter shows the pattern (upper-cased) in its "wrong format" message.
 */
data class DateInputPattern(
    val patternWithDelimiters: String,
    val delimiter: Char,
)
