/*
 * Cases of app.lambda.SwitchLambda moved here verbatim so that SwitchLambda can compile (never
 * compiled: the build uses the real libraries for this code). No app code constructs SwitchLambda;
 * each of these kinds is library code R8 merged into the class:
 *  0  Compose UI PointerInteropFilter (motion-event dispatch into the interop filter)
 *  1, 2  Compose UI AndroidCompositionLocals (obtainImageVectorCache / obtainResourceIdCache:
 *     registerComponentCallbacks + DisposableEffect)
 *  3, 4  Compose UI AndroidPlatformTextInputSession (start input session / dispose)
 *  5, 6  Compose UI AndroidUiFrameClock.withFrameNanos cancellation (AndroidUiDispatcher /
 *     Choreographer.removeFrameCallback)
 *  7  kotlin-reflect DeserializedClassDescriptor.EnumEntryClassDescriptors (enum entry by name)
 *  11 Facebook login LoginFragment (activity result -> LoginClient.onActivityResult, else finish)
 *  12 Compose foundation ScrollingLayoutNode.measure (place at the scroll offset)
 *  13 androidx.navigation NavController.handleDeepLink (navOptions: anim enter/exit 0; a graph not
 *     containing the current destination's parent pops up to the graph's start destination)
 *  14 androidx.navigation Navigator.navigate(entries, navOptions, extras) (entry mapping)
 *  15 Compose foundation layout OffsetNode.measure
 *  16 Compose UI AndroidViewHolder (layoutNode.modifier = it.then(coreModifier))
 *  17 navigation-compose NavHost (DisposableEffect on the back stack entry)
 *  18 navigation-compose PopulateVisibleList (lifecycle observer on the entry, DisposableEffect)
 *  19 Compose UI Popup (AndroidPopup: DisposableEffect(positionProvider) -> updatePosition)
 *  21, 22 kotlin-reflect LazyJavaClassMemberScope (methods by name / nestedClasses)
 *  23 kotlin-reflect LazyJavaPackageScope (classes memoized function)
 *  24 constraintlayout-compose Measurer.performLayout (frame cache, placeWithLayer)
 *  25 coil-compose onStateOf (AsyncImage state callbacks)
 *  26, 27 kotlin-reflect type enhancement (indexed JavaTypeQualifiers / TYPE-use annotations)
 *  28, else Compose UI BlockGraphicsLayerModifier / SimpleGraphicsLayerModifier measure
 *     (placeWithLayer(0, 0, layerBlock))
 * Kinds 8, 9, 10 and 20 stay in SwitchLambda: the library class could not be named for sure.
 */
package app.lambda

import android.content.Context
import android.view.Choreographer
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import annotations.AnnotationInfo
import annotationtargets.AnnotationArguments
import annotationtargets.QualifierApplicability
import annotationutil.AnnotationResolution
import builtins.BuiltIns
import builtins.CommonNames
import callbacks.SingleCallback
import classids.ClassIdLookup
import classresult.KotlinClassResult
import collectionops.CollectionOps
import constraints.FrameLayerBlock
import constraints.LayoutMeasurer
import descriptors.EnumEntryClass
import descriptors.NamedDeclaration
import descriptors.PropertyDeclaration
import deserialization.ClassDeserializer
import deserialization.DeserializationComponents
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import effects.DisposeCallback
import entries.BackStackEntryFactory
import filters.NodePredicate
import frames.WidgetFrame
import geometry.Position
import headers.HeaderKind
import holders.MultiHolder
import imageload.LoadFailure
import imageload.LoadIdle
import imageload.LoadInProgress
import coil.compose.AsyncImagePainter.State as LoadState
import imageload.LoadSuccess
import javaresolve.JavaComponents
import javascope.ClassMemberScope
import javascope.ClassRequest
import javascope.JavaAnnotation
import javascope.LazyJavaClass
import javascope.LookupFound
import javascope.LookupMissing
import javascope.LookupSynthetic
import javascope.MemberScopeTask
import javascope.PackageScope
import kotlin.jvm.internal.Lambda
import kotlinclass.ReflectedKotlinClass
import layers.LayerBlockNode
import layers.LayerPropertiesNode
import layout.Coordinates
import layout.MeasurableItem
import layout.PlaceScope
import layout.PlaceableItem
import lists.Lists
import loading.ClassLoading
import lookup.LookupResult
import matching.MatchTarget
import metadata.EnumEntryData
import modifiers.OffsetNode
import modifiers.UiModifier
import names.ClassId
import names.Name
import navhost.EntryHost
import navigation.BackStackEntry
import navigation.Destination
import navigation.DestinationGraph
import navigation.DestinationNavigator
import navigation.NavOptionsData
import navigation.NavigationController
import navigation.OptionsBuilder
import navigation.ParentLookup
import navstart.StartDestinations
import nodes.ConnectionReference
import nodes.LayoutNodeHost
import platform.CacheCallbacks
import platform.ConfigurationCallbacks
import platform.FrameCallbackHandle
import platform.InputHost
import platform.InputSession
import platform.TextInputAdapter
import platform.UiDispatcher
import platform.UiFrameClock
import popup.EmptyDisposeResult
import popup.PopupHostLayout
import popup.PopupPositioner
import qualifiers.QualifierContext
import qualifiers.QualifierIndex
import qualifiers.TypeEntry
import qualifiers.TypeQualifiers
import reflectjava.ReflectClassIds
import reflectjava.ReflectedClass
import reflectjava.ReflectedField
import resolve.ResolverContext
import results.ResultPayload
import runtime.MutableValue
import scrolling.ScrollLayoutNode
import selection.ItemEntry
import selection.SelectableItem
import selection.SelectionState
import sequences.SequenceOps
import snapshots.StateList
import storage.LazyValue
import storage.StorageManager
import symbols.ClassDeclaration
import symbols.SourceElement
import synthetic.GeneratedPartsProvider
import tasks.PairCallback
import text.StringOps
import textinput.ConnectionHolder
import tree.SearchNode
import types.ConcreteType
import units.PixelSize
import versions.MetadataVersion
import widgets.Widget

/**
 * One function object serves many call sites: kind picks the branch, and first and second hold the
 * values that branch captured, cast to the types that branch expects. Any kind above 28, and any
 * negative kind, runs the final else branch.
 */
class SwitchLambdaPending(val first: Any?, val second: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val event = p1 as MotionEvent
        val actionMasked = event.actionMasked
        val filter = second as TouchInteropFilter
        if (actionMasked == MotionEvent.ACTION_DOWN) {
          // Only the result for ACTION_DOWN is stored as the dispatch state for the gesture. For
          // later events the filter still runs, but its return value is ignored.
          val state = if (filter.onTouchEvent(event)) DispatchState.Dispatching else DispatchState.NotDispatching
          (first as MultiHolder).second = state
        } else {
          filter.onTouchEvent(event)
        }
        Unit
      }
      1 -> {
        val context = first as Context
        val callbacks = second as ConfigurationCallbacks
        // Callbacks are registered on the application context, not the passed context. The
        // returned handle keeps both the context and the callbacks.
        context.applicationContext.registerComponentCallbacks(callbacks)
        DisposeCallback(context, callbacks, 2)
      }
      2 -> {
        val context = first as Context
        val callbacks = second as CacheCallbacks
        // Same registration as kind 1, with cache callbacks and handle kind 3.
        context.applicationContext.registerComponentCallbacks(callbacks)
        DisposeCallback(context, callbacks, 3)
      }
      3 -> {
        val callback = SingleCallback(second as TextInputAdapter, 22)
        InputSession(first as InputHost, callback)
      }
      4 -> {
        val session = first as InputSession
        // Disposal marks the session disposed while holding the lock, so the flag and the
        // connection cleanup change together.
        synchronized(session.sessionLock) {
          session.disposed = true
          val connections = session.connections
          val content = connections.content
          val count = connections.count
          for (index in 0 until count) {
            // A reference that yields no holder is skipped. A live connection is closed once and
            // its slot set to null, so a later pass will not close it again.
            val holder = (content[index] as ConnectionReference).get() as ConnectionHolder?
            if (holder != null) {
              val connection = holder.connection
              if (connection != null) {
                holder.closeConnection(connection)
                holder.connection = null
              }
            }
          }
          session.connections.clear()
        }
        val inputService = (second as TextInputAdapter).inputService
        // The global active session is cleared and platform input stopped only after the lock is
        // released.
        inputService.activeSession.set(null)
        inputService.platformInput.stopInput()
        Unit
      }
      5 -> {
        val dispatcher = first as UiDispatcher
        val callback = second as FrameCallbackHandle
        synchronized(dispatcher.lock) {
          // The handle is removed from the dispatcher's list under the same lock that guards that
          // list.
          dispatcher.frameCallbacks.remove(callback)
        }
        Unit
      }
      6 -> {
        ((first as UiFrameClock).choreographer as Choreographer).removeFrameCallback(second as FrameCallbackHandle)
        Unit
      }
      7 -> {
        val name = p1 as Name
        val enumEntries = first as MultiHolder
        // A name with no enum entry data returns null, and no class is created for it.
        val entry = (enumEntries.first as LinkedHashMap<*, *>)[name] as EnumEntryData?
        if (entry == null) {
          return null
        }
        val owner = second as DeserializedClass
        EnumEntryClass.create(
          (owner.context.components as DeserializationComponents).storageManager as StorageManager,
          owner,
          name,
          enumEntries.third as LazyValue,
          DeserializedAnnotations(
            (owner.context.components as DeserializationComponents).storageManager as StorageManager,
            PairCallback(owner, entry, 14),
          ),
          SourceElement.NO_SOURCE,
        )
      }
      11 -> {
        val result = p1 as ResultPayload
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK. Any other result code finishes the activity.
        if (resultCode == -1) {
          (first as com.facebook.login.s_2).B().j(com.android.billingclient.api.a_2.a(1), resultCode, result.data)
        } else {
          (second as FragmentActivity).finish()
        }
        Unit
      }
      12 -> {
        (p1 as PlaceScope).placeRelative((second as ScrollLayoutNode).scrollState.currentValue(), 0, 0, first as PlaceableItem)
        Unit
      }
      13 -> {
        val builder = p1 as OptionsBuilder
        val options = builder.options
        // Enter and exit animations are set to 0. The pop animations get -1, a different value
        // from the other two.
        options.enterAnim = 0
        options.exitAnim = 0
        options.popEnterAnim = -1
        options.popExitAnim = -1
        val destination = first as Destination
        if (destination is DestinationGraph) {
          // walks from the destination up through its parents
          val iterator = SequenceOps.generate(ParentLookup.INSTANCE, destination).iterator()
          while (true) {
            val hasNext = iterator.hasNext()
            val controller = second as NavigationController
            if (!hasNext) {
              builder.popUpToId = StartDestinations.findStart(controller.graph()).id
              builder.popUpToInclusive = true
              break
            }
            val next = iterator.next() as Destination
            val current = controller.currentDestination()
            if (next == current?.parent) {
              break
            }
          }
        }
        Unit
      }
      14 -> {
        val entry = p1 as BackStackEntry
        val destination = entry.destination
        var result: Any? = null
        if (destination != null) {
          val options = second as NavOptionsData
          val navigator = first as DestinationNavigator
          val arguments = entry.arguments
          val target = navigator.navigate(destination, arguments, options)
          // A null from navigate gives a null result. If the same destination comes back, the
          // existing entry is reused. A different destination gets a new entry with its default
          // arguments merged in.
          if (target != null) {
            if (target == destination) {
              result = entry
            } else {
              val navigatorState = navigator.navigatorState()
              val bundle = target.addDefaultArguments(arguments)
              val controller = navigatorState.controller
              result = BackStackEntryFactory.create(
                controller.appContext,
                target,
                bundle,
                controller.lifecycleState(),
                controller.entriesViewModel,
              )
            }
          }
        }
        result
      }
      15 -> {
        (p1 as PlaceScope).placeRelative((second as OffsetNode).offset, 0, 0, first as PlaceableItem)
        Unit
      }
      16 -> {
        // The incoming modifier comes first, and second is chained after it.
        val modifier = (p1 as UiModifier).then(second as UiModifier)
        (first as LayoutNodeHost).updateModifier(modifier)
        Unit
      }
      17 -> {
        DisposeCallback(first as EntryHost, second as BackStackEntry, 9)
      }
      18 -> {
        val entry = first as BackStackEntry
        val stateList = second as StateList
        val observer = androidx.core.view.m_2(stateList, entry, 2)
        entry.lifecycle.addObserver(observer)
        DisposeCallback(entry, observer, 10)
      }
      19 -> {
        val popup = first as PopupHostLayout
        // The new provider is set before updatePosition, so the recalculation uses it.
        popup.setPositionProvider(second as PopupPositioner)
        popup.updatePosition()
        EmptyDisposeResult()
      }
      21 -> {
        val name = p1 as Name
        val property: NamedDeclaration = first as PropertyDeclaration
        // When the property's name matches, the result is just that property. Otherwise it is the
        // methods found by name plus those found by renamed lookup.
        if (property.name == name) {
          Lists.singletonList(property) as Collection<*>
        } else {
          val scope = second as ClassMemberScope
          CollectionOps.plus(
            ClassMemberScope.lookupMethods(scope, name),
            ClassMemberScope.lookupRenamedMethods(scope, name),
          )
        }
      }
      22 -> {
        val name = p1 as Name
        val scope = first as ClassMemberScope
        // Real nested class names are checked first, then generated names, and enum entry fields
        // last. A name found in more than one set resolves through the first set that contains it.
        val contains = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
        val context = second as ResolverContext
        val owner = scope.ownerClass
        var result: Any? = null
        if (contains) {
          val components = context.components as JavaComponents
          val classId = ClassIdLookup.ownerClassId(owner)!!
          val nestedClassId = classId.createNestedClassId(name)
          val classFinder = components.classFinder
          val packageFqName = nestedClassId.packageFqName
          // binary name: nested classes are separated by '$'
          val relativeName = StringOps.replaceChar(nestedClassId.relativeClassName.asString(), '.', '$')
          val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
          val klass = ClassLoading.tryLoadClass(classFinder.classLoader as ClassLoader, className)
          val reflectedClass = if (klass != null) ReflectedClass(klass) else null
          if (reflectedClass != null) {
            result = LazyJavaClass(context, owner, reflectedClass, null)
          }
        } else if ((scope.generatedClassNames.invoke() as Set<*>).contains(name)) {
          val builder = Lists.newBuilder()
          ((context.components as JavaComponents).syntheticParts as GeneratedPartsProvider)
            .generateNestedClass(context, owner, name, builder)
          val generated = Lists.build(builder)
          val size = generated.size
          // No generated class gives a null result. Two or more generated under the same name
          // throw instead of picking one.
          if (size != 0) {
            if (size != 1) {
              val message = "Multiple classes with same name are generated: " + generated
              throw IllegalStateException(message)
            }
            result = CollectionOps.single(generated) as ClassDeclaration
          }
        } else {
          val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as ReflectedField?
          if (field != null) {
            val storageManager = (context.components as JavaComponents).storageManager
            val task = MemberScopeTask(scope, 2)
            val enumMemberNames = LazyValue(storageManager, task, 0)
            val components = context.components as JavaComponents
            val annotationStorage = components.storageManager
            val annotations = AnnotationResolution.resolve(context, field)
            val source = components.sourceFactory.sourceFor(field)
            result = EnumEntryClass.create(annotationStorage, scope.ownerClass, name, enumMemberNames, annotations, source)
          }
        }
        result
      }
      23 -> {
        val request = p1 as ClassRequest
        val scope = first as PackageScope
        val classId = ClassId(scope.packageFragment.fqName, request.name)
        val context = second as ResolverContext
        val scopeContext = scope.scopeContext
        val components = context.components as JavaComponents
        var reflectedClass = request.reflectedClass
        val lookup: KotlinClassResult?
        if (reflectedClass != null) {
          val kotlinClassFinder = components.kotlinClassFinder
          val className = reflectedClass.fqName().asString()
          val klass = ClassLoading.tryLoadClass(kotlinClassFinder.loader as ClassLoader, className)
          lookup = if (klass != null) {
            val loaded = LookupResult.readKotlinClass(klass)
            if (loaded != null) KotlinClassResult(loaded) else null
          } else {
            null
          }
        } else {
          lookup = components.kotlinClassFinder.findKotlinClass(classId, MetadataVersion.INSTANCE)
        }
        val kotlinClass = if (lookup != null) lookup.kotlinClass as ReflectedKotlinClass? else null
        val kotlinClassId = if (kotlinClass != null) ReflectClassIds.classIdFor(kotlinClass.klass) else null
        var result: Any? = null
        // Only a missing Kotlin class, or a top-level Kotlin class that is not local, gets past
        // this check. A nested or local Kotlin class returns null here.
        if (kotlinClassId == null || kotlinClassId.relativeName.parent().isRoot() && !kotlinClassId.isLocal) {
          var lookupResult: LookupResult = LookupMissing.INSTANCE
          if (kotlinClass != null) {
            // Any header kind other than CLASS becomes LookupSynthetic. That ends with a null
            // result and never falls back to loading a Java class.
            if (kotlinClass.header.kind == HeaderKind.CLASS) {
              val resolver = (scopeContext.components as JavaComponents).deserializedResolver
              val classData = resolver.readClassData(kotlinClass)
              val declaration = if (classData == null) {
                null
              } else {
                val deserialization = resolver.deserializationComponents()
                val kotlinClassIdForData = ReflectClassIds.classIdFor(kotlinClass.klass)
                (deserialization.classDeserializer as ClassDeserializer).deserializeClass(kotlinClassIdForData, classData)
              }
              if (declaration != null) {
                lookupResult = LookupFound(declaration)
              }
            } else {
              lookupResult = LookupSynthetic.INSTANCE
            }
          }
          if (lookupResult is LookupFound) {
            result = lookupResult.declaration
          } else if (lookupResult !is LookupSynthetic) {
            if (lookupResult !is LookupMissing) {
              throw NoWhenBranchMatchedException()
            }
            // Loading by binary name is attempted only when the request carried no reflected class
            // of its own.
            if (reflectedClass == null) {
              val classFinder = components.classFinder
              val packageFqName = classId.packageFqName
              // binary name: nested classes are separated by '$'
              val relativeName = StringOps.replaceChar(classId.relativeClassName.asString(), '.', '$')
              val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
              val klass = ClassLoading.tryLoadClass(classFinder.classLoader as ClassLoader, className)
              reflectedClass = if (klass != null) ReflectedClass(klass) else null
            }
            val javaClassToUse = reflectedClass
            val fqName = if (javaClassToUse != null) javaClassToUse.fqName() else null
            if (javaClassToUse != null && fqName != null && !fqName.isRoot()) {
              val parentFqName = fqName.parent()
              val fragment = scope.packageFragment
              // A Java class is accepted only when its direct parent name equals this package
              // fragment's name. A class found under any other package yields null.
              if (parentFqName == fragment.fqName) {
                result = LazyJavaClass(context, fragment, javaClassToUse, null)
              }
            }
          }
        }
        result
      }
      24 -> {
        val placeScope = p1 as PlaceScope
        val measurer = first as LayoutMeasurer
        val measurables = second as List<*>
        val frameCache = measurer.frameCache
        // The cache is filled only while it is empty. Later passes reuse the stored frame copies
        // instead of reading widget positions again.
        if (frameCache.isEmpty()) {
          // fill the cache with a copy of each measurable widget's frame
          for (widget in measurer.root.children as ArrayList<Widget>) {
            val companion = widget.companionWidget
            // Widgets whose companion is not a MeasurableItem get no cache entry. A lookup for
            // them later returns null.
            if (companion !is MeasurableItem) {
              continue
            }
            val frame = widget.frame
            val frameWidget = frame.widget
            if (frameWidget != null) {
              frame.left = frameWidget.leftPosition()
              frame.top = frameWidget.topPosition()
              frameWidget.leftPosition()
              frameWidget.topPosition()
              frame.copyFrom(frameWidget.frame)
            }
            frameCache.put(companion, WidgetFrame(frame))
          }
        }
        val lastIndex = measurables.size - 1
        if (lastIndex >= 0) {
          var index = 0
          while (true) {
            val nextIndex = index + 1
            val child = measurables[index] as MeasurableItem
            // Placement stops at the first measurable that has no cached frame. Measurables after
            // it are not placed in this pass.
            val frame = frameCache[child] as WidgetFrame? ?: break
            var zIndex = Float.NaN
            val isNaN = Float.NaN.isNaN()
            val placeables = measurer.placeables
            if (isNaN && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN()
              && Float.NaN.isNaN() && Float.NaN.isNaN() && Float.NaN.isNaN()
              && Float.NaN.isNaN() && Float.NaN.isNaN()) {
              val left = (frameCache[child] as WidgetFrame?)!!.left
              val top = (frameCache[child] as WidgetFrame?)!!.top
              val placeable = placeables[child] as PlaceableItem?
              if (placeable != null) {
                PlaceScope.placeAtPosition(placeScope, placeable, com.bumptech.glide.c_2.g(left, top))
              }
            } else {
              val layerBlock = FrameLayerBlock(frame)
              val left = (frameCache[child] as WidgetFrame?)!!.left
              val top = (frameCache[child] as WidgetFrame?)!!.top
              if (Float.NaN.isNaN()) {
                zIndex = 0.0f
              }
              val placeable = placeables[child] as PlaceableItem?
              if (placeable != null) {
                placeScope.placeWithLayer(placeable, left, top, zIndex, layerBlock)
              }
            }
            if (nextIndex > lastIndex) {
              break
            }
            index = nextIndex
          }
        }
        Unit
      }
      25 -> {
        val state = p1 as LoadState
        when (state) {
          is LoadIdle -> {}
          is LoadSuccess -> (first as ((Any?) -> Any?)?)?.invoke(state)
          is LoadFailure -> (second as ((Any?) -> Any?)?)?.invoke(state)
          else -> state is LoadInProgress
        }
        Unit
      }
      26 -> {
        val index = (p1 as Number).toInt()
        val indexed = first as QualifierIndex?
        if (indexed != null) {
          // An entry in the index overrides the defaults array. Without one, an index from 0 to
          // size - 1 reads the array. Anything else, such as 3 with a 3-element array or -1,
          // returns NONE.
          val qualifiers = indexed.byIndex.get(index) as TypeQualifiers?
          if (qualifiers != null) {
            return qualifiers
          }
        }
        if (index >= 0) {
          val defaults = second as Array<TypeQualifiers>
          if (index <= defaults.size - 1) {
            return defaults[index]
          }
        }
        TypeQualifiers.NONE
      }
      27 -> {
        val entry = second as TypeEntry
        val qualifierContext = first as QualifierContext
        val annotation = p1 as AnnotationInfo
        // Type-use annotations from Java, and any Java annotation in a type-parameter-bounds
        // context, always apply.
        if (annotation is JavaAnnotation) {
          if (annotation.isTypeUseAnnotation) {
            return true
          }
          if (qualifierContext.applicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS) {
            return true
          }
        }
        val type = entry.type
        if (type != null) {
          val classifier = (type as ConcreteType).typeConstructor().classifier()
          // On a primitive type, an annotation with a non-empty target list applies only if that
          // list names TYPE. With no target argument, or an empty list, the result is false.
          if (classifier != null && BuiltIns.primitiveTypeOf(classifier) != null) {
            val targets = AnnotationArguments.argumentValue(annotation, CommonNames.TARGET_ARGUMENT)
            if (targets != null) {
              val targetNames = AnnotationArguments.enumEntryNames(targets, false)
              if (!targetNames.isEmpty()) {
                for (targetName in targetNames) {
                  if (targetName as String == "TYPE") {
                    return true
                  }
                }
                return false
              }
            }
          }
        }
        false
      }
      28 -> {
        val layerBlock = (second as LayerBlockNode).layerBlock
        PlaceScope.placeWithLayerDefaults(p1 as PlaceScope, first as PlaceableItem, 0, 0, layerBlock, 4)
        Unit
      }
      else -> {
        val layerUpdater = (second as LayerPropertiesNode).layerUpdater
        PlaceScope.placeWithLayerDefaults(p1 as PlaceScope, first as PlaceableItem, 0, 0, layerUpdater, 4)
        Unit
      }
    }
  }
}
