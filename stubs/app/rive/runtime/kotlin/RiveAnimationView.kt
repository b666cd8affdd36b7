// Stand-in for app.rive.runtime.kotlin.RiveAnimationView (Rive runtime): the real view renders through
// native code whose .so files don't load on the JVM (Robolectric), so this is a plain View that draws
// nothing. It keeps the playback state the app drives: the loaded resource, artboard and state
// machine, whether it plays, and the state machines' number inputs.
package app.rive.runtime.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RawRes
import app.rive.runtime.kotlin.core.Direction
import app.rive.runtime.kotlin.core.Loop

open class RiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** True after autoplay, [play] or a state machine input change, until [stop]. */
    var isPlaying: Boolean = false
        private set

    /** Raw resource of the loaded Rive file; -1 until [setRiveResource] succeeds. */
    private var resourceId: Int = -1
    private var artboardName: String? = null
    private var stateMachineName: String? = null

    /** As in the library, the autoplay of the last load is the default for the next one. */
    private var autoplay: Boolean = true

    /** Loop and direction of the last [play] call, and the animations started by name. */
    private var loop: Loop = Loop.AUTO
    private var direction: Direction = Direction.AUTO
    private val playingNames = LinkedHashSet<String>()

    /** Number inputs per state machine: state machine name to (input name to value). */
    private val numberInputs = HashMap<String, HashMap<String, Float>>()

    /**
     * Loads [resId] as the view's Rive file. Like the library it reads the raw resource, so a missing
     * resource throws Resources.NotFoundException; the file's contents are not parsed (no renderer),
     * so artboard and state machine names are kept as given, not checked against the file.
     */
    fun setRiveResource(
        @RawRes resId: Int,
        artboardName: String? = null,
        stateMachineName: String? = null,
        autoplay: Boolean = this.autoplay,
    ) {
        resources.openRawResource(resId).use { it.readBytes() }
        stop()
        numberInputs.clear()
        this.resourceId = resId
        this.artboardName = artboardName
        this.stateMachineName = stateMachineName
        this.autoplay = autoplay
        isPlaying = autoplay
    }

    /** Plays the loaded file's animation or state machine; nothing happens before a file is loaded. */
    fun play(loop: Loop = Loop.AUTO, direction: Direction = Direction.AUTO) {
        if (resourceId == -1) return
        this.loop = loop
        this.direction = direction
        isPlaying = true
    }

    /** Plays the animation called [animationName]; nothing happens before a file is loaded. */
    fun play(animationName: String, loop: Loop = Loop.AUTO, direction: Direction = Direction.AUTO) {
        if (resourceId == -1) return
        playingNames.add(animationName)
        this.loop = loop
        this.direction = direction
        isPlaying = true
    }

    /** Stops everything; a later [play] starts again. */
    fun stop() {
        playingNames.clear()
        isPlaying = false
    }

    /**
     * Sets the number input [inputName] of the state machine [stateMachineName] to [value]. As in the
     * library, changing an input of a loaded file also sets that state machine playing.
     */
    fun setNumberState(stateMachineName: String, inputName: String, value: Float) {
        if (resourceId == -1) return
        numberInputs.getOrPut(stateMachineName) { HashMap() }[inputName] = value
        isPlaying = true
    }
}
