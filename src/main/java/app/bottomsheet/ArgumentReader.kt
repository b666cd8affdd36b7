/*
 * Reads DateTimePickerFragment's launch arguments, one class per key. Each class is a Function0,
 * which lazy accepts, as PickerConfirmClickListener does with the id reader. Each one reads
 * fragment.arguments at the moment it is called, so it only sees the bundle once that bundle has
 * been set.
 */
package app.bottomsheet

import java.util.Date

class IdArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Int> {
    /**
     * Gives 0 when the bundle lacks ARGS_ID and -1 when the fragment has no arguments at all, so
     * callers can get either value.
     */
    override fun invoke(): Int = fragment.arguments?.getInt("ARGS_ID", 0) ?: -1
}

class InitDateArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Date> {
    /**
     * A missing key and a missing bundle both give Date(0), the epoch. The end-date reader below
     * does the same.
     */
    override fun invoke(): Date = fragment.arguments?.getLong("ARGS_INIT_DATE", 0L)?.let { Date(it) } ?: Date(0L)
}

class EndDateArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Date> {
    override fun invoke(): Date = fragment.arguments?.getLong("ARGS_END_DATE", 0L)?.let { Date(it) } ?: Date(0L)
}

class IsEndDateArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Boolean> {
    override fun invoke(): Boolean = fragment.arguments?.getBoolean("ARGS_IS_END_DATE", false) ?: false
}

class IsEditingDashboardArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Boolean> {
    override fun invoke(): Boolean = fragment.arguments?.getBoolean("ARGS_IS_EDITING_DASHBOARD", false) ?: false
}

class IsInfiniteArgumentReader(private val fragment: DateTimePickerFragment) : Function0<Boolean> {
    override fun invoke(): Boolean = fragment.arguments?.getBoolean("ARGS_IS_INFINITE", false) ?: false
}
