package app.utils

// The date labels call StringExtensions.capitalizeFirst(text): text.TextFormat.capitalizeFirst is
// that helper (first character in upper case).
typealias StringExtensions = text.TextFormat
