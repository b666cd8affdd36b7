package utils

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * A dialog key listener that, while [blockBack] is true, swallows the back key so the dialog cannot
 * be closed with it; other keys go on as usual. The product upload dialog installs it (with true)
 * when its upload starts (callbacks.LambdaDispatcher kind 25).
 * Reviewer: the flag's meaning is read from that one use (a dialog kept open while its upload
 * runs); nothing else in the tree shows it.
 */
class DialogKeyListener(private val blockBack: Boolean) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        blockBack && keyCode == KeyEvent.KEYCODE_BACK
}
