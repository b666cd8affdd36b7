/*
 * Returns the host activity's view model store for kind 0, its default creation extras for kind 1,
 * or its default factory otherwise. requireActivity throws when detached.
 */
package ch

class ViewModelStoreSupplier(val owner: FastingFragment, val kind: Int) : Function0<Any> {
	override fun invoke(): Any {
		return when (kind) {
			0 -> { owner.requireActivity().viewModelStore }
			1 -> { owner.requireActivity().defaultViewModelCreationExtras }
			else -> { owner.requireActivity().defaultViewModelProviderFactory }
		}
	}
}
