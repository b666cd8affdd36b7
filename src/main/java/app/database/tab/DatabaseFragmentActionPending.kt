/*
 * Case of app.database.tab.DatabaseFragmentAction moved here verbatim with the constructor that
 * creates it (not compiled; the build uses the library itself). Kind 2 is activity-compose code R8
 * merged into the class: BackHandler's `SideEffect { backCallback.isEnabled = enabled }`
 * (androidx.activity.compose.BackHandlerKt, its OnBackPressedCallback; r8-names: f.c_2 is a class of
 * androidx.activity.compose). No app code constructs DatabaseFragmentAction (grep), so only the
 * library created this kind.
 */
package app.database.tab

class DatabaseFragmentActionPending(val kind: Int, val target: Any?, val flag: Boolean): kotlin.jvm.functions.Function0<Any?> {

	/**
	 * This constructor fixes kind at 2.
	 */
	constructor(target: f.c_2, flag: Boolean) : this(2, target, flag)

	override operator fun invoke(): Any? {
		when (kind) {
			2 -> (target as f.c_2).f(flag)
			else -> throw IllegalArgumentException("DatabaseFragmentActionPending: kind $kind is in DatabaseFragmentAction.kt")
		}
		return Unit
	}
}
