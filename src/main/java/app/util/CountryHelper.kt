package app.util

// The nutrient names pick their wording with CountryHelper.getCountryCodes(): the country list
// config.AppConfig.getCountryCodes() holds (the Spanish-speaking countries).
typealias CountryHelper = config.AppConfig
