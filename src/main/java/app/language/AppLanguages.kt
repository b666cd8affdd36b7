package app.language

// Reviewer (s8m1): files import app.language.AppLanguages; the declaration whose members they use is
// config.AppLanguages, joined here by an alias instead of rewriting each import line.
typealias AppLanguages = config.AppLanguages
