/*
 * Computes the top of the first layout line of each paragraph in laid-out text. It publishes these
 * to shared state as ParagraphNumber entries numbered from 1. Paragraph starts are found by
 * scanning for newline characters, and each start offset is then mapped to its layout line.
 */
package app.recipe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.CoroutineScope

class LineStartsEffect(
  private val textLayout: TextLayoutResult?,
  private val text: String,
  private val lineInfos: MutableState<List<ParagraphNumber>>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val layoutResult = textLayout ?: return
    // Offsets at which each paragraph of the text starts
    val startOffsets: List<Int> = if (text.isEmpty()) {
      listOf(0)
    } else {
      val offsets = arrayListOf(0)
      var offset = 0
      for (char in text) {
        offset++
        if (char == '\n') {
          // Example: for "a\nb" the offsets are [0, 2], and a trailing newline adds an offset
          // equal to the text length.
          offsets.add(offset)
        }
      }
      offsets
    }
    val infos = startOffsets.mapIndexedNotNull { index, startOffset ->
      if (startOffset > text.length) return@mapIndexedNotNull null
      val multiParagraph = layoutResult.multiParagraph
      val line = multiParagraph.getLineForOffset(startOffset)
      ParagraphNumber(index + 1, multiParagraph.getLineTop(line))
    }
    lineInfos.value = infos
  }
}
