// Stand-in for app.rive.runtime.kotlin.core.Loop (Rive runtime, whose native renderer doesn't load on
// the JVM): the loop modes RiveAnimationView.play takes; the stand-in view only records them.
package app.rive.runtime.kotlin.core

enum class Loop {
    ONESHOT,
    LOOP,
    PINGPONG,
    AUTO,
}
