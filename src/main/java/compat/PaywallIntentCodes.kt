package compat

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import coach.IntentArgs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.InfluencerCode
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.disccount.ReferralCode

/*
 * The free trial paywall's codes read from its intent with the typed getSerializableExtra of
 * API 33 (older versions read the same keys untyped); IntentArgs holds the reads. Null when missing.
 */

/** The "INFLUENCER_CODE" extra. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun getInfluencerCode(intent: Intent): InfluencerCode? = IntentArgs.getInfluencerCodeExtra(intent) as InfluencerCode?

/** The "ARGS_REFERRAL_CODE" extra. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun getReferralCode(intent: Intent): ReferralCode? = IntentArgs.getReferralCodeExtra(intent) as ReferralCode?
