/*
 * The adapterType 4 parts of adapters.MultiViewAdapter, which are not in the build, moved here
 * verbatim so that MultiViewAdapter can compile. Library code R8 merged into the class (the build
 * uses the real library for it):
 *   adapterType 4: Media3 UI, androidx.media3.ui.PlayerControlView's SettingsAdapter (the settings
 *     menu rows: main texts, descriptions, icons; a row is shown only when the player has the
 *     command it needs: 13 COMMAND_SET_SPEED_AND_PITCH for the speed row, 30 COMMAND_GET_TRACKS and
 *     29 COMMAND_SET_TRACK_SELECTION_PARAMETERS for the audio-track row), with its
 *     SettingViewHolder. Its constructor (controlView, mainTexts, icons), isItemEnabled
 *     (shouldShowSetting) and the type-4 cases of onBindViewHolder / onCreateViewHolder are here;
 *     the type-4 lines of getItemCount / getItemId, which compile, stay in MultiViewAdapter.
 *     No app code builds MultiViewAdapter with that constructor (constructions: UpdateDescriptionFragment,
 *     CompareFoodFragment, FasticHistoryFragment, WaitingRoomTeams, app/observers/SwitchObserver.kt).
 * Never compiled: listed in not-yet-compiling.txt.
 */
package adapters

import controls.PlaybackControlView
import controls.SettingViewHolder
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

class MultiViewAdapterPending : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val adapterType: Int
    val context: Any
    val items: Serializable
    val host: Any
    val extra: Any

    constructor(controlView: PlaybackControlView, mainTexts: Array<String>, icons: Array<Drawable?>) : super() {
        adapterType = 4
        extra = controlView
        context = mainTexts
        // Descriptions start all null, so every subText starts hidden. The array has the same size
        // as mainTexts.
        items = arrayOfNulls<String>(mainTexts.size)
        host = icons
    }

    // Rows 0 and 1 are shown only when the player supports the matching commands
    fun isItemEnabled(position: Int): Boolean {
        val controlView = extra as PlaybackControlView
        val player = controlView.player
        if (player == null) {
            return false
        }

        when (position) {
            0 -> return (player as AbstractPlayer).isCommandAvailable(13)
            1 -> return (player as AbstractPlayer).isCommandAvailable(30) &&
                (controlView.player as AbstractPlayer).isCommandAvailable(29)
            else -> return true
        }
    }

    override fun getItemCount(): Int = (context as Array<*>).size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val extraList = extra
        val hostList = host
        val itemList = items
        when (this.adapterType) {
            4 -> {
                val holder = viewHolder as SettingViewHolder

                // A disabled row stays in the count but collapses to 0 by 0, so positions keep
                // matching the arrays. When enabled, the values -1 and -2 are MATCH_PARENT width
                // and WRAP_CONTENT height.
                if (isItemEnabled(i)) {
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(-1, -2)
                } else {
                    // Establecer la altura a 0
                    holder.itemView.layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                }

                holder.mainText.text = (this.context as Array<String>)[i]

                // A null description hides subText and a null icon hides icon. Neither is made
                // visible again here.
                val menuDescription = (itemList as Array<String?>)[i]
                if (menuDescription == null) {
                    holder.subText.visibility = View.GONE
                } else {
                    holder.subText.text = menuDescription
                }

                val menuIcon = (hostList as Array<Drawable?>)[i]
                if (menuIcon == null) {
                    holder.icon.visibility = View.GONE
                } else {
                    holder.icon.setImageDrawable(menuIcon)
                }
            }
            else -> throw IllegalArgumentException("MultiViewAdapterPending: adapterType $adapterType is in MultiViewAdapter.kt")
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val extraVal = extra
        val hostVal = host
        val contextVal = context
        when (adapterType) {
            4 -> {
                val controlView = extraVal as PlaybackControlView
                // This uses controlView.context because the context field holds the string array
                // for this type.
                val inv = LayoutInflater.from(controlView.context).inflate(2131558640, viewGroup, false)
                return SettingViewHolder(controlView, inv)
            }
            else -> throw IllegalArgumentException("MultiViewAdapterPending: adapterType $adapterType is in MultiViewAdapter.kt")
        }
    }
}
