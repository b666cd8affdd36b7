package app.markdown

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Test

/** Coach/markdown text: *italic*, **bold**, ***both*** become styled spans without the asterisks. */
class MarkdownParserTest {
    private val bold = SpanStyle(color = Color.Unspecified, fontWeight = FontWeight.Bold)

    @Test
    fun boldTextLosesItsMarksAndKeepsTheTextAround() {
        val parsed = MarkdownParser.parseMarkdownDefault("a **b** c")
        assertEquals("a b c", parsed.text)
        assertEquals(listOf(AnnotatedString.Range(bold, 2, 3)), parsed.spanStyles)
    }

    @Test
    fun pillColorTintsBoldAndBoldItalicButNotItalic() {
        val parsed = MarkdownParser.parseMarkdown("*i* **b** ***x***", Color.Red)
        assertEquals("i b x", parsed.text)
        assertEquals(listOf(
            AnnotatedString.Range(SpanStyle(fontStyle = FontStyle.Italic), 0, 1),
            AnnotatedString.Range(SpanStyle(color = Color.Red, fontWeight = FontWeight.Bold), 2, 3),
            AnnotatedString.Range(SpanStyle(color = Color.Red, fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), 4, 5),
        ), parsed.spanStyles)
    }

    @Test
    fun linesStayOnTheirOwnLinesIncludingATrailingBreak() {
        val parsed = MarkdownParser.parseMarkdownDefault("**one**\ntwo\n")
        assertEquals("one\ntwo\n", parsed.text)
        assertEquals(listOf(AnnotatedString.Range(bold, 0, 3)), parsed.spanStyles)
    }

    @Test
    fun plainTextPassesThroughUnstyled() {
        val parsed = MarkdownParser.parseMarkdownDefault("• 2 x 3 = 6")
        assertEquals("• 2 x 3 = 6", parsed.text)
        assertEquals(emptyList<AnnotatedString.Range<SpanStyle>>(), parsed.spanStyles)
    }
}
