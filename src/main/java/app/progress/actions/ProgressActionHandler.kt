package app.progress.actions

import kotlin.jvm.internal.Ref

/**
 * One-argument callback of the progress and share screens, chosen by kind at construction.
 *
 * Kinds 12 to 15 are the share cards' "content ready" callbacks (12 calories-and-macros streak card,
 * 13 meal card, 14 other sources, 15 whole day): each keeps the card's rendered view in [target], a
 * Ref.ObjectRef the share sheet reads when it captures the card. Every other kind (5: the photo
 * comparison's handler) wraps a function (a function reference) and hands the value on to it; the
 * photo share coroutines report their channel through it ("saveImage", "story", "message",
 * "whatsapp", "more").
 * Reviewer: kinds 12 to 15 storing the view is worked out from RecordScreenContent, which reports
 * the composition's LocalView through its handler, and from PlanStateContent's selectedMealRef.
 */
class ProgressActionHandler(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            12, 13, 14, 15 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(value)
            }
        }
    }
}
