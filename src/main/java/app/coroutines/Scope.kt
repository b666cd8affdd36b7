package app.coroutines

/**
 * The composition's coroutine scope the sheets are hidden and dismissed in (SheetRenderer hands it
 * with the sheet state to its hide and dismiss actions).
 */
typealias Scope = kotlinx.coroutines.CoroutineScope
