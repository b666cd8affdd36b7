@file:JvmName("ProgressFonts")

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/**
 * FontFamily(Font(fontRes)) and TextStyle(fontSize, fontFamily) in a form Java can call: the
 * Compose factories take inline-class arguments and have mangled names. Used by ProgressTextStyles.
 */
fun fontFamily(fontRes: Int): FontFamily = FontFamily(Font(fontRes))

@JvmName("textStyle")
fun textStyle(fontSize: TextUnit, fontFamily: FontFamily): TextStyle =
    TextStyle(fontSize = fontSize, fontFamily = fontFamily)
