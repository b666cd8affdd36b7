/*
 * Static helpers over the class-checked platform APIs: they register back callbacks on an
 * OnBackInvokedDispatcher at default or overlay priority, build package-info flags and read typed
 * extras from an Intent or Bundle. Each getter pairs a fixed key with the expected class and
 * returns the value widened to Serializable or Object, so callers cast back to the concrete type.
 */
package fasting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushPremiumNotification;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.dataclass.RalveVelReportedData;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechange;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipeRechange;

import back.OverlayBackCallback;
import billing.DeleteAllData;
import coach.chat.ui.SubSource;

import java.io.Serializable;
import java.util.Date;

/** Typed argument getters and back-callback registration for the newer platform APIs. */
public abstract class BundleArgs {

    /**
     * Unchecked cast: a value that is not an OnBackInvokedCallback throws ClassCastException here
     * rather than at registration.
     */
    public static OnBackInvokedCallback toBackCallback(Object o) {
        return (OnBackInvokedCallback) o;
    }

    /**
     * PRIORITY_DEFAULT is 0, so a callback registered at PRIORITY_OVERLAY on the same dispatcher
     * gets the back event first.
     */
    public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /**
     * Overlay priority puts this listener ahead of default-priority callbacks on the same
     * dispatcher.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OverlayBackCallback listener) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, listener);
    }

    /**
     * Wraps the GET_PERMISSIONS bit in the PackageInfoFlags type taken by the flag-object
     * getPackageInfo overload, so the package info lists requested permissions.
     */
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }


    /**
     * Returns null when the key is absent or holds a value of another class, so callers must
     * handle null; the same holds for every getter below.
     */
    public static Serializable getSubSourceArgs(Intent intent) {
        return intent.getSerializableExtra("ARGS_SUB_SOURCE", SubSource.class);
    }

    public static Serializable getFoodRechangeArgs(Bundle bundle) {
        return bundle.getSerializable("FOOD_RECHANGE_ARGS", FoodRechange.class);
    }

    public static Serializable getRecipeRechangeArgs(Bundle bundle) {
        return bundle.getSerializable("RECIPE_RECHANGE_ARGS", RecipeRechange.class);
    }

    public static Serializable getFoodToReportArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_FOOD_TO_REPORT", Food.class);
    }


    public static Serializable getDeleteAllArgs(Intent intent) {
        return intent.getSerializableExtra("ARGS_DELETE_ALL", DeleteAllData.class);
    }

    /**
     * Accepts only a CreateChatAndReplyRequest under this key; any other stored type yields null.
     */
    public static Serializable getInsightsArgs(Intent intent) {
        return intent.getSerializableExtra("ARGS_IS_INSIGHTS", CreateChatAndReplyRequest.class);
    }

    public static Serializable getReportFoodArgs(Intent intent) {
        return intent.getSerializableExtra("ARGS_IS_FROM_REPORT_FOOD", RalveVelReportedData.class);
    }

    /**
     * Five getters read Fast under different keys (ARGS_FASTING, ARGS_FAST, ARGS_CALLBACK_INSERT,
     * ARGS_CALLBACK, ARGS_FASTING_SUCCESS); the key, not the type, tells them apart, so a Fast
     * stored under one key is invisible to the others.
     */
    public static Serializable getFastingArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_FASTING", Fast.class);
    }

    public static Serializable getFastArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_FAST", Fast.class);
    }

    public static Serializable getInsertCallbackArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_CALLBACK_INSERT", Fast.class);
    }


    public static Serializable getCallbackArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_CALLBACK", Fast.class);
    }

    public static Serializable getPickerCallbackArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_CALLBACK_PICKER", Date.class);
    }

    public static Serializable getDataPushCustomArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_DATA_PUSH_CUSTOM", DataPushCustom.class);
    }

    public static Serializable getFastingSuccessArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_FASTING_SUCCESS", Fast.class);
    }


    /**
     * The only Parcelable lookup here, and typed Object, so callers cast it to
     * DataPushPremiumNotification.
     */
    public static Object getDataPushPremiumNotification(Bundle bundle) {
        return bundle.getParcelable("dataPush", DataPushPremiumNotification.class);
    }

    /**
     * Integer.class matches the boxed value stored under ARGS_ID; a missing key yields null, not a
     * default int.
     */
    public static Serializable getIdArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_ID", Integer.class);
    }

    public static Serializable getRemoveMemberCallback(Bundle bundle) {
        return bundle.getSerializable("CALLBACK_REMOVE_MEMBER", Member.class);
    }

    public static Serializable getUserCallbackArgs(Bundle bundle) {
        return bundle.getSerializable("ARGS_USER_CALLBACK", User.class);
    }

    public static Serializable getRedoMealPlanCompleteData(Intent intent) {
        return intent.getSerializableExtra("ARGS_REDO_MEAL_PLAN_AFTER_PURCHASE_USER_COMPLETE_DATA", OnBoardingCompleteData.class);
    }
}
