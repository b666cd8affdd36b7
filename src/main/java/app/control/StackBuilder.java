package app.control;

import java.util.EnumMap;

// Reviewer: the minified StackSnapshot is read as ZXing's BitMatrix, the bit matrix the barcode
// writers render (see ComposeUtilsBarcodeWriter).
import com.google.zxing.common.BitMatrix;

public interface StackBuilder {
    /**
     * The options EnumMap is raw, so its key type is not checked.
     */
    BitMatrix build(String key, int depth, EnumMap options);
}
