/*
 * Lets a DatabaseFragment handle activity results and window insets through one object whose
 * constructor value `kind` picks the branch each callback runs. For insets, kind 3 only passes the
 * keyboard height to the fragment, while every other kind also sets the view's top padding from
 * the system bars. For activity results, kind 0 handles a return from a purchase screen, kind 1
 * handles a barcode scan that returns a food list, and any other kind handles a return from the
 * scan-to-create-food flow. Every branch reads and changes the fragment's view models, binding and
 * dialog directly, so these must already be set when the system calls back.
 */
package app.database.tab

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.liveData
import app.barcode.inject.DatabaseSearchFragment
import app.dialogs.DialogFactory
import app.interop.InteropHelpers
import app.listeners.ParcelableIntentHelper
import app.nutrition.createfood.CreateFoodUIState
import app.utils.AppUtils
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import coach.IntentArgs
import java.io.Serializable

/**
 * Because `kind` is fixed at construction, each instance always follows the same branch in both
 * callbacks, even when it is registered as both a result callback and an insets listener.
 */
class DatabaseFragmentCallback(val fragment: DatabaseFragment, val kind: Int): ActivityResultCallback<Any>, OnApplyWindowInsetsListener {

    /**
     * Both branches return the incoming insets without consuming them, so child views still
     * receive them after this listener runs.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(kind)
        {
            // Only the bottom IME inset is forwarded: an 800 px keyboard gives
            // onKeyboardVisibilityChanged(800), and a hidden keyboard gives 0.
            3-> {
                val typeMask = WindowInsetsCompat.Type.ime()
                val imeInsets = insets.getInsets(typeMask)
                fragment.onKeyboardVisibilityChanged(imeInsets.bottom)
                return insets
            }

           else-> {
               val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
               insets.isVisible(WindowInsetsCompat.Type.navigationBars())
               val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
               // `binding` must be non-null when insets arrive; the `!!` throws if this runs while
               // the fragment has no view binding.
               fragment.binding!!.vCustomSnackbar.let { snackbar ->
                   val layoutParams = snackbar.layoutParams as ConstraintLayout.LayoutParams
                   snackbar.layoutParams = layoutParams
               }
               fragment.onKeyboardVisibilityChanged(imeInsets.bottom)
               // The top padding becomes the status-bar height (for example, systemBars.top = 72
               // gives a top padding of 72). The bottom padding is forced to 0, and the left and
               // right padding are kept.
               view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
               return insets
           }
        }
    }

    /**
     * The result is typed Any, so each branch casts it to ActivityResult; any other object passed
     * in throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        when(kind)
        {
            0-> {
                val activityResult = result as ActivityResult
                // Only result code 100 marks the user premium. Any other code, including
                // RESULT_OK, leaves the premium flag and the banner untouched. The flag is set
                // before updatePremiumBanner so that the banner reads the new value.
                if (activityResult.resultCode == 100) {

                    fragment.mUserViewModel!!.isPremium = true
                    fragment.updatePremiumBanner()
                }

            }

            1-> {
                val activityResult = result as ActivityResult

                // Results other than RESULT_OK are ignored for this kind.
                if(activityResult.resultCode == Activity.RESULT_OK){
                    val data: Intent? = activityResult.data
                    // On API 33+ the list comes from a helper; on older versions it is read from
                    // the ARGS_FOOD extra. A missing extra or one of the wrong type yields null
                    // through `as?`.
                    var food = data.takeIf { data != null }?.let { intent ->
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            ParcelableIntentHelper.getFoodListArg(intent)
                        } else {
                            intent.getSerializableExtra("ARGS_FOOD") as? ArrayList<Food>
                        }
                    }?.takeIf { it is ArrayList<*> }?.let { it as ArrayList<Food> }

                    // A missing intent or barcode extra leaves the barcode empty, and it may be
                    // filled from the food list below.
                    var barCode = data.takeIf { data != null }?.let { intent ->
                            intent.getStringExtra("ARGS_BARCODE")
                        } ?: ""

                    // Defaults to true both when the extra is absent and when no intent came back.
                    val isFromMyFoods = data.takeIf { data != null }?.let { intent ->
                            intent.getBooleanExtra("ARGS_IS_FROM_FAVORITES",true)
                        }?: true


                    // A null or empty list falls to the not-found handling in the else branch.
                    if(food != null && food!!.isNotEmpty()){

                        Log.d("foodbarcode args",barCode)
                        // With no barcode passed back, the first food's first barcode is used. If
                        // that food has no barcodes, the barcode stays empty.
                        if((barCode.isEmpty())){
                            barCode = food!!.first().barCodes.firstOrNull() ?: ""
                        }
                        Log.d("foodbarcode",food!!.first().barCodes.toString())
                        // The scan is logged as found (true) before the barcode lookup starts.
                        AppUtils.logFoodScanEvent(fragment.draletoAnalyticManager,true,barCode,fragment.mUserViewModel!!.isFreelancer,fragment.mUserViewModel!!.country)
                        fragment.databaseViewModel.loadFoodByBarcode(true,barCode)
                        // The chooser dialog is tagged by where the scan was started: the bottom
                        // sheet if the fragment's dialog is showing, otherwise the fragment.
                        val stateTag = if(fragment.dialog != null && fragment.dialog!!.isShowing) "databaseBottomsheet" else "databaseFragment"
                        if (fragment.isFromCompareFoods()){

                            // Comparing is allowed while favorites are empty or the user is
                            // premium. For example, 0 favorites and not premium proceeds, while 2
                            // favorites and not premium shows the premium prompt.
                            if(fragment.favoritesViewModel.myFavorites.size < 1 || fragment.mUserViewModel!!.isPremium){
                                // With more than one food, the user picks from a
                                // DatabaseSearchFragment that receives the whole list, the barcode
                                // and the favorites flag.
                                if(food!!.size > 1){

                                    val bundle = Bundle()
                                    val dialogFragment = DatabaseSearchFragment()
                                    bundle.putSerializable("MEALITEM_DATA", food)
                                    bundle.putBoolean("ARGS_IS_FROM_LOG_ITEM", fragment.isFromLogItem())
                                    bundle.putString("ARGS_BARCODE_SCANNED",barCode)
                                    bundle.putBoolean("IS_FROM_FAVORITES",isFromMyFoods)

                                    dialogFragment.arguments = bundle
                                    dialogFragment.show(fragment.parentFragmentManager,stateTag)

                                }
                                else {
                                    val bundle = Bundle()
                                    // With exactly one food, it goes straight back to the caller
                                    // as an ADD_COMPARE_MEAL_ITEM fragment result, and the bottom
                                    // sheet, if any, is closed.
                                    bundle.putSerializable("MEAL_ITEM_TO_COMPARE", food!!.first() as Serializable)
                                    InteropHelpers.showFragmentResult(bundle, fragment, "ADD_COMPARE_MEAL_ITEM")
                                    fragment.dialog?.dismiss()
                                }

                            }else {
                                // When compare is not allowed, only a flag asking the caller to
                                // show the premium view is sent, and the bottom sheet is closed.
                                val bundle = Bundle()
                                bundle.putBoolean("COMPARE_FOOD_SHOW_PREMIUM_VIEW", true)
                                InteropHelpers.showFragmentResult(bundle, fragment, "COMPARE_FOOD_SHOW_PREMIUM_VIEW")
                                fragment.dialog?.dismiss()

                            }

                        }else {
                            // This is the same one-versus-many split as the compare path, but a
                            // single food opens its detail screen instead of being returned.
                            if (food!!.size > 1) {

                                val bundle = Bundle()
                                val dialogFragment = DatabaseSearchFragment()
                                bundle.putSerializable("MEALITEM_DATA", food)
                                bundle.putBoolean("ARGS_IS_FROM_LOG_ITEM", fragment.isFromLogItem())
                                bundle.putString("ARGS_BARCODE_SCANNED",barCode)
                                bundle.putBoolean("IS_FROM_FAVORITES",isFromMyFoods)

                                dialogFragment.arguments = bundle
                                dialogFragment.show(fragment.parentFragmentManager,stateTag)
                            } else {
                                // The detail screen takes the opposite of the favorites flag, so a
                                // missing flag (true) gives isNotFromFavorites = false.
                                fragment.openFoodDetail(food!!.first(), false, barCode, isNotFromFavorites = !isFromMyFoods)
                            }
                        }


                    }else{
                        // This is the not-found path. Both flags default to false when absent, and
                        // the barcode may still be empty here.
                        val showAlert = data.takeIf { data != null }?.let { intent ->
                            intent.getBooleanExtra("ARGS_SHOW_POPUP_ALERT",false)
                        } ?: false

                        val shouldOpenUploadFood =  data.takeIf { data != null }?.let { intent ->
                            intent.getBooleanExtra("ARGS_OPEN_UPLOAD_PRODUCTS",false)
                        } ?: false

                        // Opening the upload screen takes precedence over any alert handling.
                        if(shouldOpenUploadFood){
                            val dialog = DialogFactory.newUploadProductsDialog(barCode, null, 12)
                            dialog.show(fragment.parentFragmentManager,"")
                        }else{
                            // When the not-found alert is disabled, or the user is a freelancer,
                            // nothing is shown unless the result asked for a popup. In that case
                            // the barcode is logged as not found and looked up again.
                            if (fragment.sharedPreferences.isBarcodeNotFoundAlertDisabled() || fragment.mUserViewModel!!.isFreelancer) {
                                println("ENTRO AQUI "+barCode)
                                if(showAlert){
                                    fragment.databaseViewModel.loadFoodByBarcode(false,barCode)
                                    AppUtils.logFoodScanEvent(fragment.draletoAnalyticManager,false,barCode,fragment.mUserViewModel!!.isFreelancer,fragment.mUserViewModel!!.country)
                                    val menuSharedViewModels = fragment.mMenuSharedViewModels
                                    // The liveData builder runs fetchFoodByBarcode in the view
                                    // model's coroutine context and emits its single result.
                                    // Observing with viewLifecycleOwner stops delivery once the
                                    // fragment's view is destroyed.
                                    val foodLiveData = liveData(menuSharedViewModels.coroutineContext) {
                                        emit(menuSharedViewModels.fetchFoodByBarcode())
                                    }
                                    foodLiveData.observe(fragment.viewLifecycleOwner, fragment.getFoodByBarCode(barCode))
                                }


                            }else{
                                println("ENTRO AQUI2")
                                // Otherwise the miss is logged and a non-cancelable dialog forces
                                // a choice. The left button opens the self-details screen with
                                // focus, and the right button reopens the database for this
                                // barcode.
                                fragment.databaseViewModel.loadFoodByBarcode(false,barCode)
                                AppUtils.logFoodScanEvent(fragment.draletoAnalyticManager,false,barCode,fragment.mUserViewModel!!.isFreelancer,fragment.mUserViewModel!!.country)
                                val title = fragment.getString(R.string.search_barcode_not_found)
                                val leftButtonText =  fragment.getString(R.string.btn_upload_product_to_DB)
                                val rightButtonText =  fragment.getString(R.string.btn_regulate_product_by_ia)
                                val description = fragment.getString(R.string.search_barcode_not_found_description)
                                ViewUtils.showAlertDialog(
                                    fragment,
                                    AlertDialobOject(
                                        titleAlert = title,
                                        descriptionAlert = description,
                                        leftButtonText = leftButtonText,
                                        rightButtonText = rightButtonText,
                                        onClickLeftButton = { fragment.databaseViewModel.openSelfDetailsWithFocus() },
                                        onClickRightButton = { fragment.databaseViewModel.openDatabase(false, barCode) },
                                        isCancelable = false
                                    )
                                )
                            }
                        }


                    }

                }

            }

            else -> {
                // This branch covers every kind other than 0 and 1.
                val activityResult = result as ActivityResult
                println("scan create food response ${activityResult.resultCode}")
                // On cancel, a pending scanned barcode is searched once and then cleared to "", so
                // a later cancel does not repeat the search. A null or empty value skips both
                // steps.
                if(activityResult.resultCode == Activity.RESULT_CANCELED){
                    val value: String? = fragment.databaseViewModel.scannedBarcode.value
                    if(value != null && value.length > 0){
                        fragment.databaseViewModel.searchFoodByBarcode(fragment.databaseViewModel.scannedBarcode.value!!)
                        fragment.databaseViewModel.updateScannedBarcode("")
                    }
                }
                if(activityResult.resultCode == Activity.RESULT_OK){
                    val data: Intent? = activityResult.data
                    // Each extra below uses the same pattern: a typed helper on API 33+, the
                    // serializable extra on older versions, and null when the intent or extra is
                    // missing.
                    val ralveVelFrontPackageWithImage = data.takeIf { data != null }?.let { intent ->
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            IntentArgs.getRalveVelPackageArg(intent)
                        } else {
                            intent.getSerializableExtra("SCAN_FOOD_PACKAGE") as? RalveVelFrontPackageWithImage
                        }
                    }?.takeIf { it is RalveVelFrontPackageWithImage }?.let { it as RalveVelFrontPackageWithImage }
                    val ralveVelNutritionLabelWithImage = data.takeIf{data!= null}?.let{ intent->
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
                            IntentArgs.getRalveVelNutritionalLabelArg(intent)
                        }else{
                            intent.getSerializableExtra("SCAN_FOOD_NUTRITIONAL_LABEL") as? RalveVelNutritionLabelWithImage
                        }
                    }?.takeIf { it is RalveVelNutritionLabelWithImage }?.let { it as RalveVelNutritionLabelWithImage }

                    var barCode = data.takeIf { data != null }?.let { intent ->
                        intent.getStringExtra("SCANNED_BARCODE")
                    }

                    val foodCreated = data.takeIf { data != null }?.let { intent ->
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            ParcelableIntentHelper.getFoodArg(intent)
                        } else {
                            intent.getSerializableExtra("ARGS_FOOD") as? Food
                        }
                    }?.takeIf { it is Food }?.let { it as Food }

                    val isNewBarcode = data.takeIf { data != null }?.let { intent ->
                        intent.getBooleanExtra("IS_NEW_BARCODE",true)
                    } ?: true

                    // A created food opens its detail screen. Without one, the UI state is set to
                    // not-found with the scanned barcode, or "" when none came back.
                    if(foodCreated != null){
                        fragment.openFoodDetail(foodCreated,false)
                    }else{
                        fragment.databaseViewModel.updateMealUiState(CreateFoodUIState(barcode = (barCode ?: ""), notFoundTitle = "notFound"))
                    }
                }

            }
        }
    }
}
