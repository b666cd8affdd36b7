package app.paywall

/**
 * The dialog button action FoodsFragment imports under this name (`DialogAction(15)` for both
 * buttons of its empty-selection alert): the shared lambda class ProviderSwitch, whose kind 15 is
 * the empty action (returns Unit) the app passes as a dialog's do-nothing listener everywhere
 * else (`negativeActionListener = ProviderSwitch(15)`).
 */
typealias DialogAction = ProviderSwitch
