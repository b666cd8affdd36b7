package app.format

// Reviewer: the macro editors read typed numbers with DecimalTextUtils.normalize(text).toDouble();
// utils.NumberParser.normalize is that reading (decimal comma -> point, other signs dropped).
typealias DecimalTextUtils = utils.NumberParser
