package textdrawable

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/**
 * The settings of a text drawable (teamrows.TextCircleDrawable), filled field by field the way
 * the TextDrawable library's builder is: a -1 width or height takes the bounds' size, a -1 font
 * size half the smaller side. The defaults are the builder's.
 */
class TextDrawableConfig {
    var text: String = ""
    var color: Int = Color.GRAY
    var textColor: Int = Color.WHITE
    var width: Int = -1
    var height: Int = -1
    var shape: Shape = RectShape()
    var font: Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    var fontSize: Int = -1
}
