package app.sharing;

/**
 * Empty marker. BaseDraletoBottomSheetStateful casts its generated component to this type first.
 */
public interface BottomSheetComponent {
}
