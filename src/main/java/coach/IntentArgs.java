/*
 * Reads typed values out of intent extras and argument bundles by fixed string keys, using the
 * platform overloads that take the expected class, so each getter returns null when its key is
 * absent. The Intent getters named with Arg forward to the matching Extra getters, so each value
 * keeps a single key string. ARGS_SOURCE serves both a bundle read and an intent read for the same
 * chat source type.
 */
package coach;

import android.content.Intent;
import android.os.Bundle;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage;
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.UniversalSearchLearn;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateDayInsightParam;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushPremiumNotification;

import app.callbacks5.FamilyPlanMethod;
import paywall.FamilyPlanSource;
import app.share2.ScreenshotSource;
import coach.chat.ui.CoachChatSource;
import offers.SpecialOfferData;

import java.io.Serializable;

/** Deserialization shims for serializable intent extras and arguments. */
public abstract class IntentArgs {

    /**
     * The key must match, character for character, the one the sending side used; keys are
     * case-sensitive, so this mixed-case key differs from the all-caps keys below.
     */
    public static Serializable getFamilyPlanBottomSheetSourceArg(Bundle bundle) {
        return bundle.getSerializable("FamilyPlanBottomSheetSource", FamilyPlanSource.class);
    }

    public static Serializable getFamilyPlanMethodArg(Bundle bundle) {
        return bundle.getSerializable("FAMILY_PLAN_METHOD", FamilyPlanMethod.class);
    }

    public static Serializable getInputShareTypeArg(Bundle bundle) {
        return bundle.getSerializable("ARGS_INPUT_SHARE_TYPE", ScreenshotSource.class);
    }

    /**
     * Argument bundle read for a family member; the Member class is passed so the platform checks
     * the stored value's type.
     */
    public static Serializable getMemberArg(Bundle bundle) {
        return bundle.getSerializable("ARGS_MEMBER", Member.class);
    }

    /**
     * The result is typed Serializable, so a caller that needs ReferralCode members must cast it.
     */
    public static Serializable getReferralCodeExtra(Intent intent) {
        return intent.getSerializableExtra("ARGS_REFERRAL_CODE", ReferralCode.class);
    }

    /**
     * Uses the same key as getSourceExtra, but reads from a Bundle rather than from an Intent's
     * extras.
     */
    public static Serializable getSourceArg(Bundle bundle) {
        return bundle.getSerializable("ARGS_SOURCE", CoachChatSource.class);
    }

    public static Serializable getSourceExtra(Intent intent) {
        return intent.getSerializableExtra("ARGS_SOURCE", CoachChatSource.class);
    }

    public static Serializable getProgressInsightsExtra(Intent intent) {
        return intent.getSerializableExtra("ARGS_PROGRESS_INSIGHTS", CreateDayInsightParam.class);
    }

    /**
     * This is the only Parcelable read: the notification goes through getParcelableExtra, so the
     * method returns Object rather than Serializable.
     */
    public static Object getDataPushNotificationExtra(Intent intent) {
        return intent.getParcelableExtra("DATAPUSH_NOTIFICATION", DataPushPremiumNotification.class);
    }

    public static Serializable getDataCustomExtra(Intent intent) {
        return intent.getSerializableExtra("ARGS_DATA_CUSTOM", DataPushCustom.class);
    }

    public static Serializable getUniversalSearchExtra(Intent intent) {
        return intent.getSerializableExtra("ARGS_UNIVERSAL_SEARCH", UniversalSearchLearn.class);
    }

    public static Serializable getSpecialOfferExtra(Intent intent) {
        return intent.getSerializableExtra("SPECIAL_OFFER", SpecialOfferData.class);
    }

    /**
     * The scan results travel under the SCAN_FOOD_ keys; the label getter and the front-package
     * getter differ only in key and class.
     */
    public static Serializable getRalveVelNutritionLabelExtra(Intent intent) {
        return intent.getSerializableExtra("SCAN_FOOD_NUTRITIONAL_LABEL", RalveVelNutritionLabelWithImage.class);
    }

    public static Serializable getRalveVelPackageExtra(Intent intent) {
        return intent.getSerializableExtra("SCAN_FOOD_PACKAGE", RalveVelFrontPackageWithImage.class);
    }

    /** The scan extras under the names the scan-result callers read them by (same keys as above). */
    public static Serializable getRalveVelPackageArg(Intent intent) {
        // Pure forwarding, so changing the key in getRalveVelPackageExtra changes it here too.
        return getRalveVelPackageExtra(intent);
    }

    public static Serializable getRalveVelNutritionalLabelArg(Intent intent) {
        return getRalveVelNutritionLabelExtra(intent);
    }

    /** The paywall's extras under the names its argument readers call them by (same keys as the *Extra getters). */
    public static Serializable getSpecialOfferArg(Intent intent) {
        return getSpecialOfferExtra(intent);
    }

    public static Serializable getReferralCodeArg(Intent intent) {
        return getReferralCodeExtra(intent);
    }

    /**
     * Forwards to getInfluencerCodeExtra, which is defined last in the class; the order of static
     * methods does not affect the call.
     */
    public static Serializable getInfluencerCodeArg(Intent intent) {
        return getInfluencerCodeExtra(intent);
    }

    public static Object getDataPushPremiumNotificationArg(Intent intent) {
        return getDataPushNotificationExtra(intent);
    }

    public static Serializable getInfluencerCodeExtra(Intent intent) {
        return intent.getSerializableExtra("INFLUENCER_CODE", InfluencerCode.class);
    }
}
