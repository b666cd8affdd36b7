/*
 * Cases of app.plan.DeferredTask that are library code R8 merged into the class, moved here
 * verbatim so that DeferredTask can compile (the build uses the real library for them; never
 * compiled, it stays on the not-yet-compiling list). The app constructs app.plan.DeferredTask only
 * with kind 1 (ProgressReorderableItem) and kind 2 (MealPlanListContent); the DeferredTask that
 * KeyboardVisibilityListener and WheelView2 build is app.planner.tallaria.DeferredTask.
 *  3  Compose runtime: androidx.compose.runtime.Pending (Composer.kt), its keyMap lazy value: key
 *     infos keyed by JoinedKey(key, objectKey) or the plain key (KeyedItemMap = MutableScatterMap
 *     based multimap, CompositeKey = JoinedKey).
 *  4  kotlin-reflect: kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor
 *     (default type's member scope: TypeIntersectionScope "Scope for type parameter <name>").
 *  5  kotlin-reflect: a lazy member scope's value (kotlin.reflect.jvm.internal.impl.resolve.scopes)
 *     gathering contributed functions and variables for every name with
 *     NoLookupLocation.FOR_NON_TRACKED_SCOPE.
 */
package app.plan

import java.util.HashSet
import app.data.enums.DataSource

class DeferredTaskPending(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        val unit = Unit
        val subject = target
        when (kind) {
            3 -> {
                val source = subject as ItemList
                val size = source.items.size
                val result = KeyedItemMap(size)
                val items = source.items
                val count = items.size
                for (i in 0 until count) {
                    val info = items[i]
                    val itemValue = info.value
                    val key = info.key
                    // Entries with an object value are keyed by the pair, the rest by the plain key
                    DataUtils.add(result, if (itemValue != null) CompositeKey(key, info.value) else key, info)
                }
                return DataUtils(result)
            }
            4 -> {
                val callback = subject as ViewModelCallbackLambda
                return TypeScopes.scopeFor("Scope for type parameter " + (callback.receiver as TypeParameter).name, (callback.argument as BoundedTypeParameter).upperBounds)
            }
            5 -> {
                val source = subject as DataSource
                // The HashSet drops results returned by both lookups or by several names.
                val collection: MutableCollection<Any?> = HashSet()
                for (name in source.owner.scopeNames.invoke() as Set<TypeParameter>) {
                    val location = ScopeKind.FOR_NON_TRACKED_SCOPE
                    // Both lookups use the non-tracked location for every name.
                    collection.addAll(source.first(name, location))
                    collection.addAll(source.second(name, location))
                }
                return collection
            }
            else -> throw IllegalArgumentException("DeferredTaskPending: kind $kind")
        }
    }
}
