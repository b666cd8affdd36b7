package app.draleto.utils

/** The log-item source (enums.LogItemSource) under the name the coach actions and search callers use. */
typealias AppConstants2 = enums.LogItemSource
