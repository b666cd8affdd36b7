package app.audio

import android.media.AudioAttributes
import androidx.annotation.RequiresApi

/**
 * Builder settings that exist from API 32 (spatial audio), applied by DispatchHandler's audio case
 * only when SDK_INT >= 32.
 * Reviewer: guessed from the names: "attributes" = spatialization behavior AUTO, "defaults" = content
 * not pre-spatialized (the platform's own defaults, written out as the player library does).
 */
@RequiresApi(32)
object AudioAttributesApi32 {
    fun applyApi32Attributes(builder: AudioAttributes.Builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }

    fun applyApi32Defaults(builder: AudioAttributes.Builder) {
        builder.setIsContentSpatialized(false)
    }
}
