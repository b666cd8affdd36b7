package app.ui.compose

// Reviewer: the account screen asks DefaultUnits.usesKilojoules(countryCode) for the energy unit
// when the user has no metric preferences; countries.CountryCodes answers that same question
// (as config.AppConfig.usesKilojoules does), so the name is joined to it.
typealias DefaultUnits = countries.CountryCodes
