/*
 * Renders a digits-only date text field whose format comes from the locale's short date pattern.
 * DateField derives that pattern and a validator and hands both to DateFieldContent, which keeps
 * the raw digits as saveable state, reparses and revalidates on each accepted edit, and reports
 * either the parsed date or null. The text is reset whenever initialDate changes.
 */
package app.chart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import java.time.chrono.Chronology
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Locale

private val contentPadding = PaddingValues(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 0.dp)
/**
 * Base bottom padding in dp below the field, reduced when an error message shows.
 */
private const val labelSpacing = 16f

@Composable
fun DateField(
    initialDate: Long?,
    onDateSelected: (Long?) -> Unit,
    calendar: DateCalendar,
    yearRange: IntRange,
    dateFormatter: DatePickerFormatter,
    selectableDates: DateSelectionFilter,
    colors: DateColors,
    focusRequester: FocusRequester?,
) {
    // Builds the input pattern ("dd/MM/yyyy" style) from the locale's short date format.
    val inputPattern = remember(calendar.locale) {
        val locale = calendar.locale
        val localizedDateTimePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
            FormatStyle.SHORT,
            null,
            Chronology.ofLocale(locale),
            locale
        )
        // Keeps only day, month and year letters and delimiters, then widens each field: "M/d/yy"
        // becomes "MM/dd/yyyy". A slash is inserted where month letters run into year letters, and
        // a trailing dot is dropped.
        val patternWithDelimiters = localizedDateTimePattern
            .replace(Regex("[^dMy/\\-.]"), "")
            .replace(Regex("d{1,2}"), "dd")
            .replace(Regex("M{1,2}"), "MM")
            .replace(Regex("y{1,4}"), "yyyy")
            .replace("My", "M/y")
            .removeSuffix(".")
        // The first delimiter found is the one stored; if the pattern has none, the !! throws.
        val delimiterMatch = Regex("[/\\-.]").find(patternWithDelimiters)
        val delimiterGroup = delimiterMatch!!.groups[0]
        DateInputPattern(patternWithDelimiters, delimiterGroup!!.value[0])
    }
    val patternError = getString(2132019645)
    val yearRangeError = getString(2132019647)
    val notAllowedError = getString(2132019646)
    // Rebuilt only when the pattern or formatter changes; a new yearRange or selectableDates alone
    // keeps the old validator.
    val validator = remember(inputPattern, dateFormatter) {
        DateInputValidator(
            yearRange,
            selectableDates,
            inputPattern,
            dateFormatter,
            patternError,
            yearRangeError,
            notAllowedError
        )
    }
    // The upper-cased pattern, such as "DD/MM/YYYY", is the placeholder and is appended to the
    // label's content description.
    val patternText = inputPattern.patternWithDelimiters.uppercase()
    val labelText = getString(2132019648)
    DateFieldContent(
        Modifier.fillMaxWidth().padding(contentPadding),
        initialDate,
        onDateSelected,
        calendar,
        {
            Text(
                labelText,
                modifier = Modifier.semantics { contentDescription = "$labelText, $patternText" }
            )
        },
        { Text(patternText) },
        validator,
        inputPattern,
        calendar.locale,
        colors,
        focusRequester,
    )
}

@Composable
fun DateFieldContent(
    modifier: Modifier,
    initialDate: Long?,
    onDateSelected: (Long?) -> Unit,
    calendar: DateCalendar,
    label: @Composable () -> Unit,
    placeholder: @Composable () -> Unit,
    validator: DateInputValidator,
    inputPattern: DateInputPattern,
    locale: Locale,
    colors: DateColors,
    focusRequester: FocusRequester?,
) {
    val text = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    // Keyed on the text, so any change to it, including the reset from initialDate below,
    // recomputes the error message.
    val errorText = rememberSaveable(text.value) {
        mutableStateOf(validator.validate(calendar.parse(text.value.text, inputPattern, locale), locale))
    }
    // With an error shown, this padding shrinks by the supporting text padding's top plus bottom.
    var bottomPadding = labelSpacing.dp
    if (errorText.value.isNotBlank()) {
        val supportPadding = supportingTextPadding()
        bottomPadding -= supportPadding.calculateBottomPadding() + supportPadding.calculateTopPadding()
    }
    OutlinedDateTextField(
        text.value,
        { input ->
            if (input.text.length <= inputPattern.patternWithDelimiters.count { it.isLetter() } &&
                input.text.all { it.isDigit() }
            ) {
                // Reached only for all-digit input no longer than the pattern's letter count, 8
                // for "dd/MM/yyyy"; other input leaves the previous value in place.
                text.value = input
                val parsedDate = calendar.parse(input.text, inputPattern, locale)
                errorText.value = validator.validate(parsedDate, locale)
                // Any non-empty validation message turns the reported date into null, so callers
                // receive only dates that passed validation.
                onDateSelected(if (errorText.value.isEmpty()) parsedDate else null)
            }
        },
        modifier
            .padding(bottom = bottomPadding)
            .semantics { if (errorText.value.isNotBlank()) error(errorText.value) }
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier),
        false,
        null,
        label,
        placeholder,
        { if (errorText.value.isNotBlank()) Text(errorText.value) },
        errorText.value.isNotBlank(),
        DateVisualTransformation(inputPattern),
        KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        null,
        true,
        0,
        0,
        null,
        colors.textFieldColors,
    )
    // Focus is requested once, on first composition, when a requester is given.
    LaunchedEffect(Unit) {
        focusRequester?.requestFocus()
    }
    LaunchedEffect(initialDate) {
        // A null initialDate clears the field; otherwise the calendar formats the date with the
        // pattern.
        text.value = TextFieldValue(initialDate?.let { calendar.format(it, inputPattern, locale) } ?: "")
    }
}
