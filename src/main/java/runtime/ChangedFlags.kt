package runtime

import app.runtime.RuntimeHelpers

/*
 * changedFlags: the name hand-driven composables import for Compose runtime's internal
 * updateChangedFlags(flags) on the `$changed` bits they pass to a restarted call; the app's
 * RuntimeHelpers holds that bit arithmetic once.
 */
fun changedFlags(flags: Int): Int = RuntimeHelpers.updateChangedFlags(flags)
