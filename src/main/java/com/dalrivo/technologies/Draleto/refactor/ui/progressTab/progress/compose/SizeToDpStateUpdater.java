/*
 * Converts a measured size into a Dp value and stores it in a Compose MutableState. The size is
 * unpacked through InlineValues, and its low 32 bits are converted with the held Density. The two
 * constructors take the same pair of objects in opposite order and differ only in the variant
 * number they record.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public final class SizeToDpStateUpdater implements Function1 {
    public final int variant;
    public final MutableState sizeWidth;
    public final Density converter;

    /**
     * Records variant 0. The other constructor takes the density first and records variant 1.
     */
    public SizeToDpStateUpdater(MutableState sizeWidth, Density converter) {
        this.variant = 0;
        this.sizeWidth = sizeWidth;
        this.converter = converter;
    }

    public SizeToDpStateUpdater(Density converter, MutableState sizeWidth) {
        this.variant = 1;
        this.converter = converter;
        this.sizeWidth = sizeWidth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object size) {
        switch (this.variant) {
            case 0: {
                // Lower 32 bits of the packed size value.
                int iPacked = (int) (InlineValues.packedSize(size) & 0xffffffffL);
                // Masking before the int cast keeps the low word. For example, a packed value with
                // 400 in the high word and 200 in the low word yields 200. A low word with bit 31
                // set becomes a negative int.
                float fToDp = InlineValues.toDpValue(this.converter, iPacked);
                Dp dpValue = (Dp) InlineValues.boxedDp(fToDp);
                // Setting the state stores the converted value, and any composition reading this
                // state will see the new Dp. Both variant branches store the same result.
                this.sizeWidth.setValue(dpValue);
                return Unit.INSTANCE;
            }
            default: {
                int iPacked = (int) (InlineValues.packedSize(size) & 0xffffffffL);
                float fToDp = InlineValues.toDpValue(this.converter, iPacked);
                Dp dpValue = (Dp) InlineValues.boxedDp(fToDp);
                this.sizeWidth.setValue(dpValue);
                return Unit.INSTANCE;
            }
        }
    }
}
