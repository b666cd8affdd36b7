package callbacks

/**
 * A callback that does nothing, taken with or without an argument: SuccessSheetClickListener passes
 * CallbackDispatcher(15) as the info dialog's unused button action and as the share menu's
 * share/download/delete/calendar actions, which that sheet does not offer. Every use passes kind 15
 * and none captures anything, which is what marks it as the empty callback (the same kind 15 is
 * the empty verifyPermission/shareToInstagram of the meal photo share menu).
 */
class CallbackDispatcher(val kind: Int) : () -> Unit, (Any?) -> Unit {
    override fun invoke() {}

    override fun invoke(value: Any?) {}
}
