package app.text

/** The case helpers under the name DayLogContent calls them by (TextCase.capitalize(month name)). */
typealias TextCase = TextCaseUtils
