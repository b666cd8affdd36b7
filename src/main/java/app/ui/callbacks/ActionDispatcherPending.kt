/*
 * Cases of app.ui.callbacks.ActionDispatcher that are not in the build yet, moved here verbatim so
 * that ActionDispatcher itself compiles. Library code R8 merged into the class (the build uses the
 * real library for it): kinds 10, 11, 12 and 22 (foundation text context menu: item selection,
 * traversal key, positioning; with the DelegatingFunctionRef constructor), 15 (text selection
 * effect), 21 (text field focus) and 23 (drag-and-drop mime type check). Kinds waiting on classes
 * that exist nowhere: 3 MealPlanResponseCoroutine, 4 ObvaBexDateCoroutine, 5 ObvaBexMember
 * (ObvaBex.members), 7 RalveVelLabelFragment, 8 CameraUiState, 18 AppLanguages and
 * DatabaseLanguageCoroutine, 27/28 MultiLambdaHandler (NutrientSectionContent's value change).
 */
package app.ui.callbacks

import activityresult.ActivityResult
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.camera.view.PreviewView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import blockcore.BlockCoreFragmentComponent
import camera.CameraUiState
import checks.Logger2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBexMember
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSpecialOfferFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultActivity
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CameraDefaultFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.MealItemFullScreenPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import app.compare.foods.CompareFoodsPickerFragment
import constants.AppLanguages
import contextmenu.TextContextMenuDataNode
import contextmenu.TextContextMenuNode
import contextmenu.TextContextMenuPositioner
import databaselanguage.DatabaseLanguageCoroutine
import app.database.tab.DatabaseTabCallback
import app.database.favorites.DatabaseAdapter
import app.ui.bindings.ObjectDelegate
import draganddrop.DragAndDropPayload
import focus.FocusEvent
import geometry.Offset2
import app.ui.compose.MultiLambdaHandler
import app.importdata.ImportDataViewModel
import app.importdata.SetImportWeightUnit
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.LayoutCoordinates
import app.mealplan.MealPlanBuilderDayFragment
import mealplanbuilder.MealPlanResponseCoroutine
import menuitems.TextContextMenuItem
import mimetypes.MimeTypeItem
import modifiernode.CompositionLocalHelper
import modifiernode.SatFatKey
import app.mealplan.listeners.PlanRecyclerAdapter
import obvabex.ObvaBexDateCoroutine
import app.sync.lambdas.ObvaBexViewModel
import app.recipes.MultiTypeAdapter
import scanfoodlabel.RalveVelLabelFragment
import app.plan.banner.CopyFromYesterdayData
import app.plan.banner.ViewSuggestionsRecyclerItem
import app.ui.sheet.SwitchInvoker
import textactions.TextActionCallback
import textfield.FastingViewModel
import textfield.ScrollStateHolder
import textfield.VitaminB1Key
import textselection.TextSelectionHost
import app.ui.compose2.UiActionLambda2
import utils.ViewUtils
import androidx.compose.runtime.DisposableEffectScope

/**
 * Single callback that runs one of several actions, chosen by [kind], on the captured [target].
 */
class ActionDispatcherPending(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Only the parent is kept, as target. Kind 12 invokes that parent as the target;
     * functionRef is not stored.
     */
    constructor(parent: ActionDispatcherPending, functionRef: DelegatingFunctionRef) : this(parent, 12)

    /**
     * The item becomes the target and the adapter is not kept. Kind 14 ignores both and returns
     * Unit.
     */
    constructor(adapter: PlanRecyclerAdapter, item: ViewSuggestionsRecyclerItem) : this(item, 14)

    /**
     * The kind picks both the expected types of target and p1 and what comes back. Side-effect
     * kinds return Unit, while 9, 12, 20 and 23 return a Boolean. A target or argument of the
     * wrong type for the kind throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            3 -> {
                var t = target as MealPlanBuilderDayFragment
                var request = p1 as Response<*>

                // lifecycleScope follows the fragment's lifecycle, not its view's, and starts on
                // the main thread.
                t.lifecycleScope.launch(block = MealPlanResponseCoroutine(t, request, null))
                return Unit
            }
            4 -> {
                var t = target as ObvaBexViewModel
                var date = p1 as String
                // The builder runs only while the LiveData has an active observer, inside the view
                // model's context. The block is built from t alone.
                return liveData(t.coroutineContext, block = ObvaBexDateCoroutine(t, null))
            }
            5 -> {
                val t     = target as SyncPlanFragment
                val plan         = p1 as ObvaBex?
                if(plan != null)        {
                    if(!plan.members.isEmpty())   {
                        val memberList = plan.members
                        val items:ArrayList<ObvaBexMember> = arrayListOf()
                        // The members are copied into a new list, so the adapter holds its own
                        // list.
                        items.addAll(memberList)
                        (t.binding!!.listView as RecyclerView)
                            .layoutManager = LinearLayoutManager(t.requireContext())
                        (t.binding!!.listView as RecyclerView).adapter = MultiTypeAdapter(t.requireContext(), items, t)
                    }
                    val member = t.getCurrentMember()
                    if(member != null) {
                        // For the master member these four views are hidden; for others they are
                        // shown.
                        ViewUtils.setVisible(t.binding!!.containerView as AppCompatTextView, !member.isMaster)
                        ViewUtils.setVisible(t.binding!!.iconView as ImageView, !member.isMaster)
                        ViewUtils.setVisible(t.binding!!.switchView as SwitchCompat, !member.isMaster)
                        ViewUtils.setVisible(t.binding!!.headerView, !member.isMaster)
                    }
                    // Switches are refreshed only while planBound is false.
                    if(!t.planBound) t.updateSwitches()
                }
                return Unit
            }
            7 -> {
                var t = target as CameraDefaultActivity
                val uri      = p1 as Uri?
                if (uri != null)          {
                    // A missing intent or extra counts as false, and the URI is then returned to
                    // the caller.
                    if (t.intent?.getBooleanExtra("SCAN_FOOD_LABEL", false) == true)     {
                        val imageList = uri.toString()
                        val arguments = Bundle()
                        arguments.putString("IMAGE_TO_SCAN", imageList)
                        arguments.putString("SCAN_FOOD_LABEL_TYPE", "NUTRITION_INFO_IMAGE_SCANNED")
                        val ralveVelLabelFragment = RalveVelLabelFragment()
                        ralveVelLabelFragment.arguments = arguments
                        // The fragment is shown with an empty tag.
                        ralveVelLabelFragment.show(t.supportFragmentManager,"")
                    } else {
                        val intent = Intent()
                        intent.putExtra("ARGS_URI", uri.toString())
                        t.setResult(Activity.RESULT_OK, intent)
                        t.finish()
                    }
                }
                return Unit
            }
            8 -> {
                val t    = target as CameraDefaultFragment
                val permissionGranted = p1 as Boolean

                // A denied permission does nothing. A grant clears the request flag, posted
                // asynchronously, and then replays the tap on iconLogging.
                if(permissionGranted) {
                    (t.viewModel.value as CameraUiState).requestPermission.postValue(false)
                    ((t.binding!!.cameraControls as MealItemRowBinding).root as ConstraintLayout)
                        .findViewById<ImageButton>(R.id.iconLogging)!!.performClick()
                }


                return Unit
            }
            10 -> {
                val item = p1 as TextContextMenuItem
                val node = target as TextContextMenuNode
                // The composition local is read from the node when the item is selected, not when
                // the menu is built.
                node.onItemSelected.invoke(item, CompositionLocalHelper.currentValueOf(node, AndroidCompositionLocals_androidKt.b))
                return Unit
            }
            11 -> {
                (p1 as Function1<Any?, Any?>)(target as TextContextMenuItem)
                return Unit
            }
            12 -> {
                val node = p1 as SatFatKey
                // Only TextContextMenuDataNode may carry this key; any other node throws. It
                // returns true after dispatching.
                if (node !is TextContextMenuDataNode) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                if (target is ActionDispatcherPending) target.invoke(node.dispatcher)
                else (target as ActionDispatcher).invoke(node.dispatcher)
                return true
            }
            15 -> {
                val DisposableEffect = p1 as DisposableEffectScope
                return TextActionCallback(target as TextSelectionHost, 1)
            }
            18 -> {
                val t  = target as DatabaseAdapter
                val callBack = p1 as AppLanguages
                // The banner item is removed first. If the user has no database language, the
                // method returns before the event is logged and before the language changes.
                t.removeLanguageItem()
                val t1  = t.fragment
                val draletoAnalyticManager = t1.draletoAnalyticManager
                val lastSelectedDatabaseLanguage = t1.mUserViewModel?.databaseLanguage ?: return Unit
                val currentSelectedDatabaseLanguage = callBack.languageCode
                // A failure while logging the event is caught, so the language switch still goes
                // ahead.
                try {
                    Log.d("LogEvent", "====== languageMisMatchTapBanner =======")
                    val parameters = Bundle().apply {
                        putString("lastDatabaseLanguage", lastSelectedDatabaseLanguage)
                        putString("newDatabaseLanguage", currentSelectedDatabaseLanguage)
                    }
                    draletoAnalyticManager.analytics.logEvent(parameters, "languageMisMatchTapBanner")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val databaseViewModel = t1.databaseViewModel
                val onLanguageChanged = DatabaseTabCallback(t1, 0)
                // The change runs on IO, and DatabaseTabCallback kind 0 is handed over as the
                // language-change callback.
                databaseViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = DatabaseLanguageCoroutine(databaseViewModel, currentSelectedDatabaseLanguage, onLanguageChanged, null)
                )
                return Unit
                }
            21 -> {
                val event = p1 as FocusEvent
                val t = target as FastingViewModel
                t.onFocusEvent(event)
                return Unit
            }
            22 -> {
                val coordinates = p1 as LayoutCoordinates
                val t = target as ScrollStateHolder
                // Missing menu bounds fall back to Offset2.Zero. Missing layout coordinates throw.
                val bounds = (t.menuState.bounds.value as Offset2?) ?: Offset2.Zero
                val layoutCoordinates = t.layoutState.coordinates()
                    ?: Logger2.throwIllegalState("Required value was null.")
                return TextContextMenuPositioner.translate(bounds, layoutCoordinates, coordinates)
            }
            23 -> {
                val evenet = p1 as DragAndDropPayload
                val clipDescription = evenet.dragEvent.clipDescription
                val start = (target as VitaminB1Key).invoke() as Iterable<MimeTypeItem>
                // MimeTypeItem.All accepts any drag. An empty list accepts nothing.
                return start.any { it == MimeTypeItem.All || clipDescription.hasMimeType(it.mimeType) }
            }
            27 -> {
                val t = target as MultiLambdaHandler
                val it = p1 as String
                t.invoke(it)
                return Unit
            }
            28 -> {
                val t = target as MultiLambdaHandler
                val it = p1 as String
                t.invoke(it)
                return Unit
            }
        }
        return Unit
    }
}
