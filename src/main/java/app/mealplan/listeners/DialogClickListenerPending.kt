/*
 * A case of app.mealplan.listeners.DialogClickListener that is not in the build, moved here verbatim
 * so that DialogClickListener can compile. Library code R8 merged into the class (the build uses
 * the real library for it):
 *   mode 2: Media3 UI, androidx.media3.ui.PlayerControlView's TrackSelectionAdapter row click
 *     (if the player has COMMAND_SET_TRACK_SELECTION_PARAMETERS (29), sets a TrackSelectionOverride
 *     for the row's track group and index, enables the track type, calls onTrackSelection (the audio
 *     adapter writes the track name into the settings subtexts at position 1) and dismisses the
 *     settings window). Its names are still minified (h5.e_2, c4.K_2, B2.s_2, j4.z_2, s4.h_2 ...).
 *     No app code builds DialogClickListener with mode 2 (the only construction is mode 3, in
 *     app/ui/actions/ScreenActionRunner.kt).
 * Never compiled: listed in not-yet-compiling.txt.
 */
package app.mealplan.listeners

import android.view.View

class DialogClickListenerPending(
    val first: Any?, val second: Any?,
    val third: Any?, val fourth: Any?, val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            2 -> {
                val trackAdapter = first as h5.e_2
                val player = second as c4.K_2

                // Apply the chosen track as an override and close the settings window
                if ((player as B2.s_2).U0(29)) {
                    val exoPlayer = player as j4.z_2
                    val parameters = exoPlayer.G1() as s4.h_2
                    val builder = s4.g_2(parameters)
                    val trackInfo = fourth as h5.m_2
                    val trackIndices = hb.P_2.z(trackInfo.b)
                    val trackGroup = third as c4.P_2
                    builder.e(c4.Q_2(trackGroup, trackIndices))
                    builder.i(trackInfo.a.b.c, false)
                    exoPlayer.S1(builder.a())
                    val trackName = trackInfo.c
                    when (trackAdapter.j) {
                        // Only when j is 0 is slot 1 of the array overwritten with the track name.
                        0 -> (trackAdapter.k.o.j as Array<String>)[1] = trackName
                        else -> {}
                    }
                    trackAdapter.i.t.dismiss()
                }
            }

            else -> throw IllegalArgumentException("DialogClickListenerPending: mode $mode is in DialogClickListener.kt")
        }
    }
}
