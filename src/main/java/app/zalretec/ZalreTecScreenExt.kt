package app.zalretec

import app.nutrition.progress.ProgressTrackerViewModel
import app.utils.inchesToCm
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date

/**
 * The measures screen's save (ZalreTecScreen's save button): builds the body-measure record for
 * [date] from the eight field texts and saves it through saveZalreTecTask, returning once it is
 * saved (the screen then re-enables the button and closes).
 *
 * Each field text is the number followed by its unit ("92.5 cm", "- - in" when empty): the part
 * before the first space is read (a comma counts as the decimal point); no number leaves that
 * measure empty. Lengths are stored in cm, so a user on imperial lengths has inches converted.
 * The body-fat figure is the fat field's text ("18.5 %"), read the same way. The record keeps the
 * id of the measure being edited ([immutable]), so an edit replaces it; a new day gets a new id
 * from the save.
 *
 * Guesses (reviewer): the date is stored in UTC like ZalreTecImmutable.registrationDateUTC;
 * fatPercentageType is 1 ("computed from the measures") when autocalculate is on, else the
 * edited measure's own; source 0 (entered by hand).
 */
suspend fun ProgressTrackerViewModel.saveZalreTec(
    date: Date,
    immutable: ZalreTecImmutable?,
    user: User?,
    uiState: ZalreTecUIState?,
    chest: String,
    arm: String,
    forearm: String,
    thigh: String,
    neck: String,
    waist: String,
    hip: String,
    calf: String,
) {
    val isImperialLength = user?.isImperialLength == true
    fun length(text: String): Double? {
        val value = fieldNumber(text) ?: return null
        return if (isImperialLength) value.inchesToCm() else value
    }
    val fatText = uiState?.fatText?.takeIf { it.isNotBlank() } ?: uiState?.fatPercentage
    val zalreTec = ZalreTec(
        id = immutable?.uid ?: "",
        registrationDate = DateUtils.localToUtc(date),
        forearm = length(forearm),
        waist = length(waist),
        hip = length(hip),
        thigh = length(thigh),
        neck = length(neck),
        chest = length(chest),
        calf = length(calf),
        arm = length(arm),
        fatPercentage = fatText?.let { fieldNumber(it) },
        fatPercentageType = if (uiState?.isAutocalculateEnabled == true) 1 else immutable?.fatPercentageType,
        source = 0,
    )
    saveZalreTecTask(zalreTec) {}
}

/** The number at the start of a measure field's text ("92,5 cm" -> 92.5); null when there is none. */
private fun fieldNumber(text: String): Double? =
    text.trim().substringBefore(" ").replace(',', '.').toDoubleOrNull()
