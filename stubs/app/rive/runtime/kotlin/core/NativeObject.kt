// Stand-in for app.rive.runtime.kotlin.core.NativeObject (Rive runtime, base of its JNI-backed objects,
// which don't load on the JVM). Only what the app's code calls: the two static bodies R8 lifted out of
// the library's stack-trace lambdas, which SelectorMapper (modes 11 and 12) calls by these names.
package app.rive.runtime.kotlin.core

abstract class NativeObject {

    companion object {
        /**
         * The library drops stack frames up to NativeObject's own with
         * `dropWhile { it.className != NativeObject::class.java.name }`; a and b are the two copies of
         * that predicate (the dispose trace and the current access trace).
         */
        @JvmStatic
        fun a(element: StackTraceElement): Boolean = element.className != NativeObject::class.java.name

        @JvmStatic
        fun b(element: StackTraceElement): Boolean = element.className != NativeObject::class.java.name
    }
}
