package app.control

/** The log-item source under the name AppUtils.createLogItemSheet and its callers use. */
typealias AppConstants2 = enums.LogItemSource
