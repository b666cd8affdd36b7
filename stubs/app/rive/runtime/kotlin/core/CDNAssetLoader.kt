// Stand-in for app.rive.runtime.kotlin.core.CDNAssetLoader (Rive runtime, whose native renderer and
// Volley-based loader aren't in this build). Only what the app's code calls: the three static bodies
// that R8 lifted out of the library's lambdas and that the app's shared dispatchers call by these names
// (ContextActionLambda2 case 7, DispatchWrapper.onError, LambdaDispatcher case 20).
package app.rive.runtime.kotlin.core

import android.content.Context
import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class CDNAssetLoader(private val context: Context) {

    companion object {
        /**
         * The loader's lazy request queue (the library builds Volley.newRequestQueue(context) here).
         * Volley isn't in this build, so the queue is one background thread for the downloads.
         */
        @JvmStatic
        fun c(context: Context): ExecutorService = Executors.newSingleThreadExecutor()

        /** A CDN download failed: logged and printed, the asset stays without contents. */
        @JvmStatic
        fun d(loader: CDNAssetLoader, error: Throwable) {
            Log.e(loader.javaClass.simpleName, "onAssetLoaded: loading image failed.")
            error.printStackTrace()
        }

        /** A CDN download answered: the bytes are handed to the asset to decode. */
        @JvmStatic
        fun e(asset: FileAsset, bytes: ByteArray) {
            asset.decode(bytes)
        }
    }
}
