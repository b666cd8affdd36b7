package tallaria.voice

/**
 * Entrega los valores de la Activity para los view models compartidos:
 * 0, 3, 6 -> viewModelStore; 1, 4, 7 -> defaultViewModelCreationExtras;
 * el resto -> defaultViewModelProviderFactory.
 */
internal class ActivityOwnerProvider(
    private val root: TallariaVoiceDialog,
    private val shape: Int,
) : () -> Any {
    /**
     * The values come from the host activity, so view models built from them are shared across
     * that activity. requireActivity throws if the dialog is not attached.
     */
    override fun invoke(): Any = when (shape) {
        0,
        3,
        6 -> root.requireActivity().viewModelStore
        1,
        4,
        7 -> root.requireActivity().defaultViewModelCreationExtras
        else -> root.requireActivity().defaultViewModelProviderFactory
    }
}
