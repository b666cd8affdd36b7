package testing

import java.lang.reflect.Proxy

/** A stand-in for a dependency the code under test never calls: any call fails the test. */
inline fun <reified T> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not called") } as T
