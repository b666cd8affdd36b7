// Stand-in for app.rive.runtime.kotlin.core.Direction (Rive runtime, whose native renderer doesn't load
// on the JVM): the play directions RiveAnimationView.play takes; the stand-in view only records them.
package app.rive.runtime.kotlin.core

enum class Direction {
    BACKWARDS,
    FORWARDS,
    AUTO,
}
