/*
 * Shows one blog article, video, post or short page in a WebView, with a Compose layer on top that
 * holds a close button and, for notification content with a custom URL, a cropped picture.
 * onCreateView inflates the layout and builds the CalendarBinding by hand, failing fast if any
 * required child view is absent. onViewCreated then picks the page address from the fragment
 * arguments: either the search result, or the notification data, which may give a ready URL or a
 * blog type and id. Navigation events from two view models can open the subscription screen. The
 * back button and the close icon both leave by popping the back stack and removing this fragment.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.universalSearch

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import bindingutils.ViewBindingUtils
import blog.BlogFragmentBase
import coil.compose.rememberAsyncImagePainter
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.UniversalSearchLearn
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DataPushCustom
import okhttp3.OkHttpClient
import utils.ViewUtils

class BlogFragment : BlogFragmentBase() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Every use below goes
     * through binding?, so a callback that runs after the view is gone does nothing rather than
     * touching dead views.
     */
    private var _binding: CalendarBinding? = null
    private val binding get() = _binding

    private val menuViewModel : MenuViewModel by viewModels()
    /**
     * Same class and same owner as menuViewModel, so viewModels() resolves both to one instance
     * under the provider's default key.
     */
    private val universalSearchViewModel : MenuViewModel by viewModels()
    private val learnViewModel : PlanViewModel by viewModels()

    /**
     * Read once from the arguments on first access. The as? cast gives null when there are no
     * arguments, the key is absent or the stored value is another type.
     */
    private val universalSearchLearn: UniversalSearchLearn? by lazy {
        arguments?.getSerializable(ARGS_UNIVERSAL_SEARCH_LEARN) as? UniversalSearchLearn
    }

    /**
     * Whether this is null decides which loading branch onViewCreated takes, and whether the
     * Compose layer shows the picture.
     */
    private val dataPushCustom: DataPushCustom? by lazy {
        arguments?.getSerializable(ARGS_DATA_CUSTOM_PUSH) as? DataPushCustom
    }


    private val okHttpClient = OkHttpClient()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        val view = inflater.inflate(2131558735, container, false)
        // Tracks the id of the view being looked up so a missing one can be reported
        var missingId = 2131362869
        val composeView = ViewBindingUtils.findChildViewById(view, 2131362869) as ComposeView?
        if (composeView != null) {
            missingId = 2131363509
            val frameLayout = ViewBindingUtils.findChildViewById(view, 2131363509) as FrameLayout?
            if (frameLayout != null) {
                missingId = 2131364469
                // This TextView is only checked for presence. It is not passed to the binding.
                if (ViewBindingUtils.findChildViewById(view, 2131364469) as TextView? != null) {
                    missingId = 2131365281
                    val separatorView = ViewBindingUtils.findChildViewById(view, 2131365281)
                    if (separatorView != null) {
                        missingId = 2131366869
                        val webView = ViewBindingUtils.findChildViewById(view, 2131366869) as WebView?
                        if (webView != null) {
                            // The layout root must be a FrameLayout. Any other root type makes
                            // this cast throw ClassCastException.
                            val root = view as FrameLayout
                            // Argument order is root, composeView, frameLayout, separator view,
                            // webView, matching the binding's constructor.
                            _binding = CalendarBinding(root, composeView, frameLayout, separatorView, webView)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment object can outlive its view, for example while it sits on the back stack,
        // so the binding is dropped here to stop it holding the destroyed view tree.
        _binding = null

    }

    /**
     * Suppresses the lint warning for enabling JavaScript below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // There are three cases. With no notification data, the page is built from the search
        // result. Notification data with a non-empty urlCustom loads that URL as given. Otherwise,
        // a non-null blogId builds a proxy URL from blogType, and a null blogId loads blogURL.
        if(dataPushCustom == null){


            var key = ""

            // Maps the singular collection name to the plural path segment, for example "article"
            // gives "articles". Any other value, including a null search result, leaves key empty.
            when(universalSearchLearn?.collection) {
                "video"   -> {
                    key = "videos"
                }
                "article"        -> {
                    key = "articles"
                }
                "post" -> {
                    key = "posts"
                }
                "short" -> {
                    key = "shorts"

                }
                else -> {
                    println("ERRROR")
                }
            }

            // The theme query parameter follows the app's current dark or light mode, so the page
            // is styled to match.
            var theme = "light"

            if (ViewUtils.isDarkTheme(this)) {
                theme = "dark"
            }


            // blogId must be non-null here, because !! throws otherwise. Example: collection
            // "article", blogId converting to 42 and dark mode give the path articles/42 with
            // theme=dark.
            var URRRL = "https://proxy.learn.example/api/v1/$key/${universalSearchLearn?.blogId!!.toInt()}?theme=$theme"
            println("URRRL $URRRL")
            binding?.webView?.loadUrl(URRRL)

            val htmlParameter =(activity?.intent?.getStringExtra("ARGS_URL_BLOG") ?: "")
            println("universalSearchLearn ${universalSearchLearn}")
            println("univeersalSearchImagen ${universalSearchLearn?.featured_image}")

            println("htmlParameter ${htmlParameter}")

            // Turns on JavaScript and script-opened windows, hides the vertical scrollbar and
            // allows zoom. The transparent background lets the fragment's own background show
            // while the page draws.
            binding?.webView?.settings?.javaScriptEnabled = true
            binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
            binding?.webView?.isVerticalScrollBarEnabled = false
            binding?.webView?.settings?.setSupportZoom(true)

            binding?.webView?.setBackgroundColor(Color.TRANSPARENT)


            // Runs after the local settings above, so anything it sets on the same properties
            // takes effect over them.
            binding?.webView?.let { ViewUtils.configureWebView(it, false) }



        }else{
            // Using == true treats a null urlCustom and an empty one the same way. Both fall
            // through to the blogId or blogURL paths.
            if (dataPushCustom?.urlCustom?.isNotEmpty() == true) {

                // If the value turns out null, this returns from onViewCreated. That also skips
                // the WebView client, the Compose content, the observers and the back handler set
                // up below.
                val adsURL = dataPushCustom?.urlCustom ?: return
                val URRRLCUSTOM = "${adsURL}"
                println("URRRLCUSTOM $URRRLCUSTOM")
                binding?.webView?.loadUrl(URRRLCUSTOM)


                binding?.webView?.settings?.javaScriptEnabled = true
                binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
                binding?.webView?.isVerticalScrollBarEnabled = false
                binding?.webView?.settings?.setSupportZoom(true)

                binding?.webView?.setBackgroundColor(Color.TRANSPARENT)

                binding?.webView?.let { ViewUtils.configureWebView(it, false) }
            } else {
                // Unlike the search-result branch, blogType is put into the path as it is, with no
                // singular-to-plural mapping.
                if(dataPushCustom!!.blogId != null){
                    var theme = "light"

                    if (ViewUtils.isDarkTheme(this)) {
                        theme = "dark"
                    }


                    // Example: blogType "videos", blogId 7 and light mode give the path videos/7
                    // with theme=light.
                    var URRRL = "https://proxy.learn.example/api/v1/${dataPushCustom!!.blogType}/${dataPushCustom!!.blogId}?theme=$theme"
                    println("URRRL2 $URRRL")
                    binding?.webView?.loadUrl(URRRL)

                    val htmlParameter =(activity?.intent?.getStringExtra("ARGS_URL_BLOG") ?: "")
                    println("universalSearchLearn ${universalSearchLearn}")
                    println("univeersalSearchImagen ${universalSearchLearn?.featured_image}")

                    println("htmlParameter ${htmlParameter}")

                    binding?.webView?.settings?.javaScriptEnabled = true
                    binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
                    binding?.webView?.isVerticalScrollBarEnabled = false
                    binding?.webView?.settings?.setSupportZoom(true)

                    binding?.webView?.setBackgroundColor(Color.TRANSPARENT)


                    binding?.webView?.let { ViewUtils.configureWebView(it, false) }


                }else{
                    ViewUtils.isDarkTheme(this)

                    // blogURL must be non-null when both urlCustom and blogId are missing, because
                    // !! throws otherwise. The URL is loaded as it is, with no theme parameter.
                    dataPushCustom!!.blogURL!!.let { adsURL ->

                        val URRRLCUSTOM = "${adsURL}"
                        println("URRRLCUSTOM $URRRLCUSTOM")
                        binding?.webView?.loadUrl(URRRLCUSTOM)


                        binding?.webView?.settings?.javaScriptEnabled = true
                        binding?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
                        binding?.webView?.isVerticalScrollBarEnabled = false
                        binding?.webView?.settings?.setSupportZoom(true)

                        binding?.webView?.setBackgroundColor(Color.TRANSPARENT)

                        binding?.webView?.let { ViewUtils.configureWebView(it, false) }
                    }



                }
            }
        }






        // Assigned after every configureWebView call above, so this client replaces any client set
        // there.
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
            }
        }


        // dataPushCustom is read again when the composition starts. With a non-empty urlCustom,
        // the layer shows the custom_step_picture image plus the close icon. Otherwise it shows
        // only the close icon.
        binding?.composeView?.setContent {
            val dataCustomPush = dataPushCustom


            if (dataCustomPush?.urlCustom?.isNotEmpty() == true) {

                Surface {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(end = 10.dp, top = 40.dp)) {

                        Box(Modifier.padding(horizontal = 20.dp)) {
                            // aspectRatio takes width divided by height, so 0.542 gives a portrait
                            // frame. For example, 200dp wide makes it about 369dp tall, and Crop
                            // fills that frame, cutting off the image's overflow.
                            Image(
                                modifier = Modifier.aspectRatio(0.542f).align(Alignment.TopCenter),


                                painter = rememberAsyncImagePainter(dataCustomPush?.custom_step_picture),
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                            )
                        }
                        Box(modifier = Modifier.padding(10.dp)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close_draleto),
                                contentDescription = "Plus",
                                modifier = Modifier
                                    .padding(
                                        start = 8.dp
                                    , end=8.dp, bottom=8.dp, top=8.dp
                                    )
                                    .background(ComposeColor.Transparent)
                                    .align(Alignment.TopEnd)
                                    .clickable {

                                        // popBackStack only queues a pop of the top back stack
                                        // entry. The remove transaction then takes this fragment
                                        // out directly, whether or not that entry added it.
                                        parentFragmentManager.popBackStack()
                                        parentFragmentManager.beginTransaction()
                                            .remove(this@BlogFragment)
                                            .commit()
                                    },

                                )
                        }
                    }
                }

            } else {

                Surface {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(end = 10.dp, top = 40.dp)) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_draleto),
                            contentDescription = "Plus",
                            modifier = Modifier
                                .padding(
                                    start = 8.dp
                                    , end=8.dp, bottom=8.dp, top=8.dp
                                )
                                .background(ComposeColor.Transparent)
                                .align(Alignment.TopEnd)
                                .clickable {


                                    parentFragmentManager.popBackStack()
                                    parentFragmentManager.beginTransaction()
                                        .remove(this@BlogFragment)
                                        .commit()
                                },

                            )
                    }
                }

            }
        }

        // Only a ToSubscriptionFragment direction navigates, and it goes to subscriptionFragment.
        // Any other direction is ignored. Observing with viewLifecycleOwner stops delivery once
        // the view is destroyed.
        universalSearchViewModel.navigationEvent.observe(viewLifecycleOwner, Observer { event ->

            event.getContentIfNotHandled()?.let { navigationEvent ->

                when (navigationEvent.direction) {
                    is MainDashBoardDirections.ToSubscriptionFragment ->
                        findNavController().navigate(R.id.subscriptionFragment)
                    else -> Unit
                }

            }
        })

        // Has the same handling as the observer above, so an event from either view model can open
        // the subscription screen.
        learnViewModel.navigationEvent.observe(viewLifecycleOwner, Observer { event ->

            event.getContentIfNotHandled()?.let { navigationEvent ->

                when (navigationEvent.direction) {
                    is MainDashBoardDirections.ToSubscriptionFragment ->
                        findNavController().navigate(R.id.subscriptionFragment)
                    else -> Unit
                }

            }
        })


        // Bound to viewLifecycleOwner, the callback is removed when the view is destroyed. Created
        // enabled, it handles back presses in place of the default behavior while this view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back press

                val dataCustomPush = dataPushCustom

                if (dataCustomPush?.urlCustom?.isNotEmpty() == true) {

                    // Leaves the screen the same way as the close icon, by popping the back stack
                    // and then removing this fragment.
                    parentFragmentManager.popBackStack()
                    parentFragmentManager.beginTransaction()
                        .remove(this@BlogFragment)
                        .commit()

                } else {



                    parentFragmentManager.popBackStack()
                    parentFragmentManager.beginTransaction()
                        .remove(this@BlogFragment)
                        .commit()

                }
            }
        })


        // Setting a click listener makes the frame clickable, so taps on it are consumed there and
        // do not reach views beneath it.
        binding?.frameLayout?.setOnClickListener {

        }

    }








    companion object {
        /**
         * Argument keys of the article (UniversalSearchLearn) and of the notification data
         * (DataPushCustom) the screen opens with; the same keys the blog activity's intent carries
         * them under (BlogArgumentReader).
         */
        const val ARGS_UNIVERSAL_SEARCH_LEARN = "ARGS_UNIVERSAL_SEARCH"
        const val ARGS_DATA_CUSTOM_PUSH = "ARGS_DATA_CUSTOM"
    }
}
