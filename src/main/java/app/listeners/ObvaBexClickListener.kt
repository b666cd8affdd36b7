/*
 * Handles taps by first checking connectivity. When offline, it only shows the offline message.
 * When online, it starts a member request and observes the result on the fragment's view
 * lifecycle. Id 0 runs ObvaBexMemberBlock and hands results to ObvaBexResultHandler kind 1, while
 * any other id runs ObvaBexMemberToggleBlock with true and hands results to handler kind 0.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import app.network.ConnectionMessages
import app.sync.lambdas.ObvaBexMemberBlock
import app.sync.lambdas.ObvaBexMemberToggleBlock
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember

class ObvaBexClickListener(
    @JvmField val fragment: FragmentActionLambda,
    @JvmField val id: Int
) : View.OnClickListener {
    override fun onClick(
        view: View?
    ) {
        val fragment = this.fragment

        when (id) { 
            0    -> { 
                if (!fragment.draletoUtilsRefactor.isConnected()) {
                    ConnectionMessages.showOffline(fragment)
                } else {
                    // Interaction is switched off before the request starts, and nothing in this
                    // listener switches it back on.
                    fragment.setInteractionEnabled(false)
                    val viewModel: ObvaBexViewModel = fragment.viewModel
                    val member: ObvaBexMember = fragment.obvaBexMember
                    // The liveData builder runs the block in the view model's coroutine context
                    // once the LiveData gets an active observer, so the request starts at the
                    // observe call below.
                    val data = liveData(viewModel.coroutineContext,
                            block = ObvaBexMemberBlock(viewModel, member, null))
                    // Observing with the view's lifecycle owner stops result delivery once the
                    // fragment's view is destroyed.
                    val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                    data.observe(viewLifecycleOwner, ObvaBexResultHandler(fragment, 1))
                }
                
                return
            }
            else -> { 
                if (!fragment.draletoUtilsRefactor.isConnected()) {
                    ConnectionMessages.showOffline(fragment)
                } else {
                    fragment.setInteractionEnabled(false)
                    val viewModel: ObvaBexViewModel = fragment.viewModel
                    val member: ObvaBexMember = fragment.obvaBexMember
                    val data = liveData(viewModel.coroutineContext,
                            block = ObvaBexMemberToggleBlock(viewModel, member, true, null))
                    val viewLifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner
                    data.observe(viewLifecycleOwner, ObvaBexResultHandler(fragment, 0))
                }
                
                return
            }
        }
    }
}
