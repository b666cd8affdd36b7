package common

// The progress tab's view model is built with one; it reads its dates from its own Date() instead.
class DateProvider
