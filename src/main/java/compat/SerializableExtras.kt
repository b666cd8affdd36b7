package compat

import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable

/**
 * The photo-compare screen's records read back from its intent with the typed
 * getSerializableExtra of API 33 (the extras createIntent puts). Null when the extra is missing.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object SerializableExtras {
    @JvmStatic
    fun weightImmutableOne(intent: Intent): WeightImmutable? =
        intent.getSerializableExtra("ARGS_WEIGHT_IMMUTABLE_ONE", WeightImmutable::class.java)

    @JvmStatic
    fun weightImmutableTwo(intent: Intent): WeightImmutable? =
        intent.getSerializableExtra("ARGS_WEIGHT_IMMUTABLE_TWO", WeightImmutable::class.java)

    @JvmStatic
    fun zalreTecImmutableOne(intent: Intent): ZalreTecImmutable? =
        intent.getSerializableExtra("ARGS_BODY_MEASURE_IMMUTABLE_ONE", ZalreTecImmutable::class.java)

    @JvmStatic
    fun zalreTecImmutableTwo(intent: Intent): ZalreTecImmutable? =
        intent.getSerializableExtra("ARGS_BODY_MEASURE_IMMUTABLE_TWO", ZalreTecImmutable::class.java)
}
