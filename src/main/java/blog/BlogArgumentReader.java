/*
 * Reads a launch argument for a blog fragment from its host activity's intent, as a no-argument
 * function whose mode picks the argument. Mode 0 returns the universal-search payload stored under
 * ARGS_UNIVERSAL_SEARCH; any other mode returns the custom push data under ARGS_DATA_CUSTOM. From
 * API level 33 on, the read goes through IntentArgs; earlier releases fetch the untyped
 * serializable extra and keep it only if it has the expected class. The result is null when the
 * fragment has no activity or the activity has no intent, and on older releases also when the
 * extra is absent or of another class.
 */
package blog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.UniversalSearchLearn;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom;
import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;


import coach.IntentArgs;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

public final class BlogArgumentReader implements Function0 {
    public final int mode;
    public final BlogFragment receiver$0;

    public BlogArgumentReader(BlogFragment blogFragment, int mode) {
        this.mode = mode;
        this.receiver$0 = blogFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    Activity activity = this.receiver$0.getActivity();
                    Serializable result = null;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            Serializable argument;
                            // Level 33 is where the class-taking getSerializableExtra overload
                            // appears; the untyped branch below serves earlier releases.
                            if (Build.VERSION.SDK_INT >= 33) {
                                argument = IntentArgs.getUniversalSearchArg(intent);
                            } else {
                                Serializable serializableExtra = intent.getSerializableExtra("ARGS_UNIVERSAL_SEARCH");
                                // The instanceof test turns a missing extra or one of another
                                // class into null, so the casts that follow cannot throw
                                // ClassCastException.
                                if (serializableExtra instanceof UniversalSearchLearn) {
                                    result = serializableExtra;
                                }
                                argument = (UniversalSearchLearn) result;
                            }
                            result = (UniversalSearchLearn) argument;
                        }
                    }
                    return result;
                }
            default:
                {
                    // Same steps as mode 0, but for the custom push data and its key.
                    Activity activity = this.receiver$0.getActivity();
                    Serializable result = null;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            Serializable argument;
                            if (Build.VERSION.SDK_INT >= 33) {
                                argument = IntentArgs.getDataCustomArg(intent);
                            } else {
                                Serializable serializableExtra = intent.getSerializableExtra("ARGS_DATA_CUSTOM");
                                if (serializableExtra instanceof DataPushCustom) {
                                    result = serializableExtra;
                                }
                                argument = (DataPushCustom) result;
                            }
                            result = (DataPushCustom) argument;
                        }
                    }
                    return result;
                }
        }
    }
}
