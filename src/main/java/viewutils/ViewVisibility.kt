package viewutils

import android.view.View
import utils.ViewUtils

/**
 * Shows the view when [show] is true and hides it otherwise (ViewUtils.setVisible: the team
 * screens' progress bar, content and confirm button).
 */
fun View.showWithCondition(show: Boolean) = ViewUtils.setVisible(this, show)
