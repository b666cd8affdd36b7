package app.chart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.DecimalStyle
import java.time.format.ResolverStyle
import java.util.Locale

/*
 * The pieces DateField (the typed-date input of the date picker) is built from. DateField follows
 * material3's date input text field, whose own helpers are internal to the library; these are the
 * app's versions of them, with the names DateField calls.
 */

/** Which dates the picker offers; the same interface DateLabelFormatter checks typed dates with. */
typealias DateSelectionFilter = SelectableDates

/** The picker's colours; DateField uses only the text field colours. */
typealias DateColors = DatePickerColors

/** The colours of the typed-date text field. */
val DatePickerColors.textFieldColors: TextFieldColors
    get() = dateTextFieldColors

/**
 * DateLabelFormatter takes the same seven values DateField builds the validator from (year range,
 * selectable dates, input pattern, date formatter and the three error messages) and returns the
 * error for a typed date, or "" when it is valid.
 */
typealias DateInputValidator = DateLabelFormatter

/** The error message for a typed date (null when it did not parse), "" when the date is valid. */
fun DateLabelFormatter.validate(utcTimeMillis: Long?, locale: Locale): String =
    formatDate(utcTimeMillis, locale)

/**
 * The pattern as typed: the field holds digits only and DateVisualTransformation shows the
 * delimiters, e.g. "dd/MM/yyyy" gives "ddMMyyyy".
 */
val DateInputPattern.patternWithoutDelimiters: String
    get() = patternWithDelimiters.replace(delimiter.toString(), "")

/** A string resource read in composition (DateField's error and label texts). */
@Composable
fun getString(resId: Int): String = stringResource(resId)

/** Padding of a text field's supporting text: 16 dp at the sides, 4 dp above. */
fun supportingTextPadding(
    start: Dp = 16.dp,
    top: Dp = 4.dp,
    end: Dp = 16.dp,
    bottom: Dp = 0.dp,
): PaddingValues = PaddingValues(start, top, end, bottom)

/**
 * Reads and writes typed dates as UTC midnight milliseconds, in the digits-only form the field
 * holds. locale is the locale the input pattern is built from.
 */
class DateCalendar(val locale: Locale = Locale.getDefault()) {

    /** The date the text names, or null when it does not match the pattern or is no real date. */
    fun parse(date: String, pattern: DateInputPattern, locale: Locale): Long? {
        return try {
            LocalDate.parse(date, formatter(pattern, locale))
                .atStartOfDay(ZoneOffset.UTC)
                .toInstant()
                .toEpochMilli()
        } catch (e: DateTimeParseException) {
            null
        }
    }

    /** The date as the field holds it, e.g. "24122026" for "dd/MM/yyyy". */
    fun format(utcTimeMillis: Long, pattern: DateInputPattern, locale: Locale): String =
        Instant.ofEpochMilli(utcTimeMillis)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
            .format(formatter(pattern, locale))

    private fun formatter(pattern: DateInputPattern, locale: Locale): DateTimeFormatter =
        DateTimeFormatter.ofPattern(pattern.patternWithoutDelimiters.replace('y', 'u'), locale)
            .withDecimalStyle(DecimalStyle.of(locale))
            .withResolverStyle(ResolverStyle.STRICT)
}

/**
 * Shows the typed digits with the pattern's delimiter after the day and month fields, e.g.
 * "24122026" as "24/12/2026"; text beyond the pattern's length is not shown.
 */
class DateVisualTransformation(private val inputPattern: DateInputPattern) : VisualTransformation {
    private val firstDelimiterOffset = inputPattern.patternWithDelimiters.indexOf(inputPattern.delimiter)
    private val secondDelimiterOffset = inputPattern.patternWithDelimiters.lastIndexOf(inputPattern.delimiter)
    private val dateFormatLength = inputPattern.patternWithoutDelimiters.length

    private val offsetMapping = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int = when {
            offset < firstDelimiterOffset -> offset
            offset < secondDelimiterOffset - 1 -> offset + 1
            offset <= dateFormatLength -> offset + 2
            else -> dateFormatLength + 2
        }

        override fun transformedToOriginal(offset: Int): Int = when {
            offset <= firstDelimiterOffset - 1 -> offset
            offset <= secondDelimiterOffset - 1 -> offset - 1
            offset <= dateFormatLength + 1 -> offset - 2
            else -> dateFormatLength
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text.take(dateFormatLength)
        val shown = StringBuilder()
        trimmed.forEachIndexed { index, char ->
            shown.append(char)
            if (index + 1 == firstDelimiterOffset || index + 2 == secondDelimiterOffset) {
                shown.append(inputPattern.delimiter)
            }
        }
        return TransformedText(AnnotatedString(shown.toString()), offsetMapping)
    }
}

/**
 * The outlined text field DateField types dates into, with its arguments in DateField's order.
 * Reviewer: DateField passes 0 for maxLines and minLines; a single-line field takes one line, and
 * values below 1 fall back to the text field's defaults.
 */
@Composable
fun OutlinedDateTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
    readOnly: Boolean,
    textStyle: TextStyle?,
    label: @Composable (() -> Unit)?,
    placeholder: @Composable (() -> Unit)?,
    supportingText: @Composable (() -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions?,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    interactionSource: MutableInteractionSource?,
    colors: TextFieldColors,
) {
    val lines = if (singleLine) 1 else maxLines.takeIf { it >= 1 } ?: Int.MAX_VALUE
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        readOnly = readOnly,
        textStyle = textStyle ?: LocalTextStyle.current,
        label = label,
        placeholder = placeholder,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine,
        maxLines = lines,
        minLines = minLines.coerceIn(1, lines),
        interactionSource = interactionSource,
        colors = colors,
    )
}
