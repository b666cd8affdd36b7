/*
 * Turns lines of lightweight markdown into a Compose AnnotatedString, styling triple-, double- and
 * single-asterisk spans as bold italic, bold and italic. Each line is scanned from left to right.
 * Plain text between matches is copied unchanged, and the inner text of each match is appended
 * inside its style. The lines are then joined again with newlines.
 */
package app.markdown

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import java.util.regex.Pattern
import androidx.compose.ui.unit.sp

object MarkdownParser {

    init {
        21.sp
        21.sp
    }

    // Definiciones de regex para negrita, cursiva, etc.
    private val numberedBoldPattern = Pattern.compile("^\\s*(\\*\\*{1,2}|_{1,2})?\\s*\\d+\\s*\\.\\s*(\\*\\*{1,2}|_{1,2})?")

    init {
        21.sp
        16.sp
    }

    private val doubleAsteriskBoldPattern = Pattern.compile("(?<!\\*)\\*\\*(?!\\s)(.*?)(?<!\\s)\\*\\*(?!\\*)")
    private val singleAsteriskItalicPattern = Pattern.compile("(?<![\\*_])\\*(?!\\s)(.*?)(?<!\\s)\\*(?![\\*_])")

    /**
     * Convierte el texto markdown a AnnotatedString para Compose.
     */
    fun parseMarkdown(markdownText: String, pillColor: Color?): AnnotatedString {
        val lines = markdownText.lines()
        return buildAnnotatedString {
            lines.forEachIndexed { index, line ->
                val trimmedLine = line.trim()
                val startsWithBullet = line.startsWith("\u2022")
                // Ejemplo simple para negrita/cursiva, puede adaptarse según tus necesidades
                val regex = "(\\*\\*\\*(.*?)\\*\\*\\*)|(\\*\\*(.*?)\\*\\*)|(\\*(.*?)\\*)".toRegex()
                val matchResults = regex.findAll(line)
                var lastIndex = 0
                for (match in matchResults) {
                    val range = match.range
                    // Copies the plain text before the match, such as "a " in "a **b** c".
                    if (range.first > lastIndex) {
                        append(line.substring(lastIndex, range.first))
                    }
                    val groups = match.groups
                    when {
                        // Groups 2, 4 and 6 are the inner captures of the three alternatives. Only
                        // the one for the matched alternative is non-null, and the asterisks
                        // themselves are dropped.
                        groups[2] != null -> { // negrita + cursiva
                            // pillColor colours bold spans only. Italic-only spans keep the
                            // surrounding colour, and Color.Unspecified leaves the inherited
                            // colour when pillColor is null.
                            withStyle(
                                SpanStyle(
                                    color = pillColor ?: Color.Unspecified,
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                )
                            ) {
                                append(groups[2]!!.value)
                            }
                        }
                        groups[4] != null -> { // negrita
                            withStyle(SpanStyle(color = pillColor ?: Color.Unspecified, fontWeight = FontWeight.Bold)) {
                                append(groups[4]!!.value)
                            }
                        }
                        groups[6] != null -> { // cursiva
                            withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                                append(groups[6]!!.value)
                            }
                        }
                    }
                    // range.last is inclusive, so the next plain segment starts one past it: for
                    // "a **b** c" the match is 2..6 and lastIndex becomes 7, leaving " c".
                    lastIndex = range.last + 1
                }
                if (lastIndex < line.length) {
                    append(line.substring(lastIndex))
                }
                // No newline is added after the last line, so "x\ny" comes back with no trailing
                // break.
                if (index < lines.size - 1) {
                    append("\n")
                }
            }
        }
    }

    /**
     * Convierte el texto markdown a AnnotatedString con color por defecto.
     */
    fun parseMarkdownDefault(markdownText: String): AnnotatedString {
        // With a null colour, bold spans fall back to Color.Unspecified.
        return parseMarkdown(markdownText, null)
    }
}
