/*
 * Collects a bug or database report: a description, up to four image or video attachments held in
 * fixed slots, and a send action handed to an activity-scoped MenuViewModel. The adapter's item
 * callback runs pickMedia, which picks a free slot, opens the system photo picker on Android 13
 * and later or an ACTION_PICK intent below it, and passes the returned Uri to handleSelectedMedia.
 * That method checks the MIME type and size, stores the Uri in the chosen slot and refreshes the
 * grid. selectedSlotId is the state that links each pick request to its result callback, and
 * onViewCreated closes the screen once ticketSent emits true.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dialog

import androidx.activity.result.PickVisualMediaRequest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import collectionutils.CollectionUtils
import collectionutils.CollectionsUtils
import com.bumptech.glide.c_2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass.ReportBugEnum
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding
import java.io.File
import java.util.ArrayList
import meals.MealsDefaults
import app.mediafile.MediaFile
import app.mediafile.MediaFilesAdapter
import mediatypes.VisualMediaTypes
import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.databinding.IncludedViewBinding
import reportbug.Logger2
import reportbug.ReportDetailScreen
import androidx.viewbinding.ViewBindings
import strings.StringReplacer
import app.support.PermissionChecker
import viewmodels.ViewModelUtils
import viewutils.ClickDebouncer
import utils.ViewUtils
import kotlinx.coroutines.launch
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

class ReportBugDialog : Logger2() {

    /**
     * Scoped to the activity's ViewModelStore, so this instance is shared with other fragments of
     * the same activity and outlives this screen, including the ticketSent state.
     */
    private val viewModel: MenuViewModel by ViewModelUtils.createViewModelLazy(
        this,
        MenuViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private var _binding: LosingBenefitsBinding? = null
    /**
     * Assigned only in onCreateView, so any access before that throws a NullPointerException from
     * the !! operator.
     */
    private val binding get() = _binding!!
    lateinit var viewModelFactory: PermissionChecker
    /**
     * The REPORT_BUG fallback applies only when there is no arguments bundle at all; a bundle
     * without the "type" key makes getInt return 0, which matches neither branch in onViewCreated.
     */
    private val reportTypeArg: Lazy<Int> = lazy {
        arguments?.getInt("type") ?: ReportBugEnum.REPORT_BUG.type
    }
    /**
     * Evaluated on first use, so it needs the fragment attached; it compares only the night bits
     * of uiMode.
     */
    private val darkThemeEnabled: Lazy<Boolean> = lazy {
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }

    fun getReportType(): Int = reportTypeArg.value

    fun isDarkThemeEnabled(): Boolean = darkThemeEnabled.value

    /**
     * Four slots with ids 1 to 4; a slot whose uri is empty counts as free in pickMedia, and
     * setting its uri is what fills it.
     */
    private val mediaSlots: ArrayList<MediaFile> = CollectionsUtils.toArrayList(
        arrayOf(
            MediaFile(1),
            MediaFile(2),
            MediaFile(3),
            MediaFile(4),
        )
    )

    /**
     * Given to the adapter as its item callback, so the grid starts every pick through this
     * lambda.
     */
    private val itemClickListener: () -> Unit = {
        pickMedia()
    }

    /**
     * The Uri is null when the user cancels, and then the target slot stays free and no refresh
     * happens.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let {
                handleSelectedMedia(it)
            }
        }


    private val onClickListener: (View) -> Unit = {
        dismiss()
    }

    /**
     * Lazy so setupViews and handleSelectedMedia share one adapter instance; the third argument is
     * true only for a single slot, so with four slots it is false.
     */
    private val adapter: Lazy<MediaFilesAdapter> = lazy {
        MediaFilesAdapter(
            mediaSlots,
            itemClickListener,
            if (mediaSlots.size == 1) { true } else { false }
        )
    }
    /**
     * all on an empty map returns true, so an empty permission result also runs pickMedia; any
     * denied permission stops it.
     */
    private val permissionLauncher =
        registerForActivityResult(
            RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            val granted = permissions.entries.all { it.value }
            if (granted) {
                pickMedia()
            }
        }

    /**
     * Starts at the first slot's id, 1, and pickMedia replaces it before every launch.
     */
    private var selectedSlotId = CollectionUtils.firstItem(mediaSlots).mediaId

    fun pickMedia() {
        val mediaResponse = mediaSlots
        // Both this branch and the inner else show the same toast, so an empty slot list and a
        // full one look the same to the user.
        if (mediaResponse.isNotEmpty()) {
            if (mediaResponse.any() { it.uri.isEmpty() }) {
                val emptySlots = mediaResponse.filter {
                    it.uri.isEmpty()
                }
                val defaultFilter = MealsDefaults.defaultFilter
                // Saves the chosen free slot's id, because the result callbacks receive only a Uri
                // and rely on this field to know which slot to fill.
                selectedSlotId = CollectionUtils.pickOne(emptySlots).mediaId
                // TIRAMISU is API 33; from there the photo picker is used, and older versions fall
                // back to ACTION_PICK on external images with a combined image and video type
                // string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val req = PickVisualMediaRequest(VisualMediaTypes.imageAndVideo)
                    mediaPickerLauncher.launch(req, null)
                } else {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/* video/*"
                    pickContentLauncher.launch(intent, null)
                }
            } else {
                // Reached when all four slots hold a Uri.
                ViewUtils.showToastLong(this, getString(R.string.txt_no_more_items_can_be_added))
            }
        } else {
            ViewUtils.showToastLong(this, getString(R.string.txt_no_more_items_can_be_added))
        }
    }

    private val captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }
    /**
     * Only a RESULT_OK result carrying a data Uri reaches handleSelectedMedia; a cancel leaves the
     * slot free and skips the refresh.
     */
    private val pickContentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { imageUri ->
                handleSelectedMedia(imageUri)
            }
        }
    }

    // Files above 10 MB are rejected with an error dialog
    fun handleSelectedMedia(uri: Uri) {
        // getType may return null, and a null type falls through to the else branch and its
        // invalid-file toast.
        val mimeType = requireContext().contentResolver.getType(uri)

        // Looks up the slot chosen in pickMedia; if no slot matches, nothing is stored, but the
        // adapter is still refreshed at the end.
        val selectedSlot = mediaSlots.find { it.mediaId == selectedSlotId }
        selectedSlot?.let {
            when {
                // Image types are tested before video types, so a type matching both is handled as
                // an image.
                mimeType != null && StringReplacer.contains(mimeType, "image", false) -> {
                    val pathImagen = c_2.P(requireContext(), uri) ?: ""
                    val rawLengthImagen = File(pathImagen).length()
                    // Integer division truncates to whole MiB: 11,534,335 bytes gives 10 and is
                    // accepted, while 11,534,336 bytes gives 11 and is rejected, so the real limit
                    // is under 11 MiB.
                    val lengthImgenenMB = rawLengthImagen / 1024 / 1024
                    println("length de la imagen in MB -> $lengthImgenenMB")
                    if (lengthImgenenMB.toInt() > 10) {
                        ViewUtils.showAlertDialog(
                            this,
                            AlertDialobOject(
                                getString(R.string.text_title_error_generic_msg),
                                getString(R.string.text_body_error_upload_11_mb),
                                isErrorCase = true
                            )
                        )
                    } else {
                        // Storing the Uri string marks the slot as filled, so pickMedia will no
                        // longer offer it.
                        selectedSlot.uri = uri.toString()
                    }
                }
                mimeType != null && StringReplacer.contains(mimeType, "video", false) -> {
                    val pathVideo = c_2.P(requireContext(), uri) ?: ""
                    val rawLengthVideo = File(pathVideo).length()
                    // The same truncated whole-MiB count as for images goes through
                    // AppUtils.formatNumberUs, and its converted value is compared against the
                    // same limit of 10.
                    val lengthVideoInMB = AppUtils.formatNumberUs(rawLengthVideo / 1024 / 1024)
                    println("length video in MB -> $lengthVideoInMB.toString()")
                    if (lengthVideoInMB!!.toInt() > 10) {
                        ViewUtils.showAlertDialog(
                            this,
                            AlertDialobOject(
                                getString(R.string.text_title_error_generic_msg),
                                getString(R.string.text_body_error_upload_11_mb),
                                isErrorCase = true
                            )
                        )
                    } else {
                        selectedSlot.uri = uri.toString()
                    }
                }
                else -> {
                    // Covers both a null MIME type and any type that is neither image nor video.
                    ViewUtils.showToastLong(this, getString(R.string.message_invalid_url))
                }
            }
        }
        // Runs on every outcome, including a rejected file, so the grid always redraws after a
        // selection.
        adapter.value.notifyDataSetChanged()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated here and its children are looked up by hand, rather than through a
        // generated inflate call.
        val view = inflater.inflate(2131558863, container, false)
        // Binds the layout's views; the first missing one is reported by its ID
        var missingId = 2131362139
        // return@bind jumps to the throw at the end, which names the view stored in missingId;
        // each id is assigned before its lookup so the message reports the exact view that was
        // missing.
        run bind@{
            val descriptionInput = ViewBindings.findChildViewById<View>(view, 2131362139) as AppCompatEditText? ?: return@bind
            missingId = 2131362319
            val actionText = ViewBindings.findChildViewById<View>(view, 2131362319) as TextView? ?: return@bind
            missingId = 2131362452
            val reportOption = ViewBindings.findChildViewById<View>(view, 2131362452) as ConstraintLayout? ?: return@bind
            missingId = 2131362464
            val sendButton = ViewBindings.findChildViewById<View>(view, 2131362464) as AppCompatButton? ?: return@bind
            missingId = 2131362466
            val mediaContainer = ViewBindings.findChildViewById<View>(view, 2131362466) as ConstraintLayout? ?: return@bind
            missingId = 2131362784
            val contentContainer = ViewBindings.findChildViewById<View>(view, 2131362784) as ConstraintLayout? ?: return@bind
            missingId = 2131362884
            val composeView = ViewBindings.findChildViewById<View>(view, 2131362884) as ComposeView? ?: return@bind
            missingId = 2131364372
            // Some views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<View>(view, 2131364372) as ConstraintLayout? == null) return@bind
            missingId = 2131365056
            // The included loading layout is searched for its own children, and missingLoadingId
            // tracks which of them was missing.
            val loadingView = ViewBindings.findChildViewById<View>(view, 2131365056) ?: return@bind
            var missingLoadingId = 2131363540
            // return@loading reaches the throw right after this block, which reports a missing
            // child of the included layout.
            run loading@{
                if (ViewBindings.findChildViewById<View>(loadingView, 2131363540) as ImageView? == null) return@loading
                missingLoadingId = 2131363639
                val loadingGroup = ViewBindings.findChildViewById<View>(loadingView, 2131363639) as Group? ?: return@loading
                missingLoadingId = 2131365030
                if (ViewBindings.findChildViewById<View>(loadingView, 2131365030) as ProgressBar? == null) return@loading
                missingLoadingId = 2131365040
                if (ViewBindings.findChildViewById<View>(loadingView, 2131365040) as ImageView? == null) return@loading
                // Throws ClassCastException if the included root is not a ConstraintLayout.
                loadingView as ConstraintLayout
                val loadingBinding = IncludedViewBinding(loadingGroup, 15)
                missingId = 2131365107
                // These root-level lookups sit inside the loading block but use return@bind, so a
                // miss here skips the loading throw and is reported through missingId.
                val mediaRecycler = ViewBindings.findChildViewById<View>(view, 2131365107) as RecyclerView? ?: return@bind
                missingId = 2131366007
                val firstLabel = ViewBindings.findChildViewById<View>(view, 2131366007) as TextView? ?: return@bind
                missingId = 2131366008
                if (ViewBindings.findChildViewById<View>(view, 2131366008) as TextView? == null) return@bind
                missingId = 2131366009
                val secondLabel = ViewBindings.findChildViewById<View>(view, 2131366009) as TextView? ?: return@bind
                missingId = 2131366010
                if (ViewBindings.findChildViewById<View>(view, 2131366010) as TextView? == null) return@bind
                missingId = 2131366072
                if (ViewBindings.findChildViewById<View>(view, 2131366072) as TextView? == null) return@bind
                missingId = 2131366251
                if (ViewBindings.findChildViewById<View>(view, 2131366251) as TextView? == null) return@bind
                missingId = 2131366522
                if (ViewBindings.findChildViewById<View>(view, 2131366522) as TextView? == null) return@bind
                missingId = 2131366619
                if (ViewBindings.findChildViewById<View>(view, 2131366619) as TextView? == null) return@bind
                val root = view as ConstraintLayout
                _binding = LosingBenefitsBinding(
                    root,
                    descriptionInput,
                    actionText,
                    reportOption,
                    sendButton,
                    mediaContainer,
                    contentContainer,
                    composeView,
                    loadingBinding,
                    mediaRecycler,
                    firstLabel,
                    secondLabel
                )
                // Returns from onCreateView directly, so neither throw runs once every view is
                // found.
                return root
            }
            throw NullPointerException(
                "Missing required view with ID: " + loadingView.resources.getResourceName(missingLoadingId)
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom navigation while this screen is shown.
        ViewUtils.setBottomNavigationVisible(this, false)
        // The background drawable is set only in dark mode and cleared in light mode.
        view.background = if (isDarkThemeEnabled()) ContextCompat.getDrawable(requireContext(), 2131231011) else null
        // Dark mode shrinks both labels to 14sp; light mode hides the action text instead.
        if (isDarkThemeEnabled()) {
            binding.titleText.textSize = 14f
            binding.subtitleText.textSize = 14f
        } else {
            ViewUtils.setVisible(binding.actionText, false)
        }

        // Both known types set the same state; any other value, such as 0 from a missing key,
        // leaves the layout defaults.
        when (getReportType()) {
            ReportBugEnum.REPORT_BUG.type -> {
                binding.reportOption.isSelected = true
                binding.descriptionInput.hint =
                    getString(R.string.txt_a_description_of_the_problem)
            }

            ReportBugEnum.REPORT_DATABASE.type -> {
                binding.reportOption.isSelected = true
                binding.descriptionInput.hint =
                    getString(R.string.txt_a_description_of_the_problem)
            }
        }

        // Both calls need _binding, which is why they run here after onCreateView and not earlier.
        setupListeners()
        setupViews()

        // Runs while the fragment's lifecycleScope is active; only a true value dismisses, and
        // false is ignored.
        lifecycleScope.launch {
            viewModel.ticketSent.collect { sent ->
                if (sent) {
                    dismiss()
                }
            }
        }
    }

    override fun setupListeners() {
        // The callback passed to the ViewModel pops the activity's back stack, not just this
        // screen.
        binding.mediaContainer.setOnClickListener {
            viewModel.takePhotoToReportTicket {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        binding.actionText.setOnClickListener {
            viewModel.uploadImage {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        // Sending is delegated to the shared ViewModel, which is given a back-stack pop as its
        // goBack action.
        binding.sendButton.setOnClickListener {
            viewModel.callSendTicketFromMenuViewModel(goBack = { requireActivity().supportFragmentManager.popBackStack() })
        }
        // Both handlers ignore repeated clicks within 500 ms; the root view triggers
        // onClickReporteErroresBugs and reportOption triggers onClickReporteErroresDatabase.
        ClickDebouncer.setDebouncedClickListener(500L, {
            viewModel.onClickReporteErroresBugs()
        }, binding.root, this)
        ClickDebouncer.setDebouncedClickListener(500L, {
            viewModel.onClickReporteErroresDatabase()
        }, binding.reportOption, this)
    }

    override fun setupObservers() {}

    override fun setupViews() {
        // The Compose header's back action dismisses this screen, like the ticketSent collector.
        binding.composeView.setContent {
            ReportDetailScreen(
                onBackClick = {
                    dismiss()
                }
            )
        }
        val historialMealsValue = if (getReportType() == ReportBugEnum.REPORT_BUG.type) 1 else 0
        requireContext()
        // Four spans with orientation 0, which is HORIZONTAL, so each of the four slots takes one
        // span.
        val grid = object : StaggeredGridLayoutManager(4, 0) {}
        binding.mediaRecycler.layoutManager = grid
        binding.mediaRecycler.setHasFixedSize(true) // Optimizar al saber que el tamaño no cambia
        // The same lazy adapter that handleSelectedMedia refreshes after every pick.
        binding.mediaRecycler.adapter = adapter.value
    }
}
