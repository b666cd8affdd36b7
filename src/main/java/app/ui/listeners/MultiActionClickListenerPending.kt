/*
 * Case of app.ui.listeners.MultiActionClickListener that is library code R8 merged into the class
 * (the build uses the real library for it), moved here verbatim so that MultiActionClickListener can
 * compile. No app code constructs MultiActionClickListener with actionId 19.
 * - 19: the Crisp chat SDK (im.crisp.client) click handler, written on its minified classes.
 */
package app.ui.listeners

import android.view.View

class MultiActionClickListenerPending(
    val target: Any,
    val payload: Any,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            19 -> im.crisp.client.internal.q.b_2.a(
                target as im.crisp.client.internal.q.b_2,
                payload as im.crisp.client.internal.h.c_2.a_2,
                v
            )
        }
    }
}
