package app.zalretec

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTecImmutable
import java.util.Date

/*
 * The check-in screen (ui.CheckInScreenKt) opens the body-measures and the body-fat sheets under
 * these names, with the check-in state's date, which is null until the state is loaded. As
 * CheckInScreenKt does for its own date text, a missing date stands for today.
 */

/**
 * The body-measures sheet of the check-in: [MeasureSheet] shown while [isVisible]. After a save
 * [onSaved] runs and then [onClose] (the sheet's close), as MeasureFields calls them.
 */
@Composable
fun ZalreTecScreen(
    date: Date?,
    immutable: ZalreTecImmutable?,
    isVisible: Boolean,
    onClose: () -> Unit,
    onSaved: () -> Unit,
    restartable: (Any?) -> Unit = {}
) {
    MeasureSheet(date ?: Date(), immutable, isVisible, onClose, onSaved, restartable)
}

/**
 * The body-fat percentage sheet of the check-in: [ZalreTecBottomSheet] shown while [isVisible].
 * [onNavigateToMeasures] runs when the user agrees to enter the missing waist/neck/hip measures.
 */
@Composable
fun FatPercentageScreen(
    onBack: () -> Unit,
    onNavigateToMeasures: () -> Unit,
    zalreTec: ZalreTecImmutable?,
    currentDate: Date?,
    isVisible: Boolean
) {
    ZalreTecBottomSheet(isVisible, zalreTec, currentDate ?: Date(), onBack, onNavigateToMeasures)
}
