package app.compare.foods;

/**
 * Entry point through which CompareFoodsPickerFragment gets its members injected.
 */
public interface CompareFoodsPickerFragment_GeneratedInjector {

}
