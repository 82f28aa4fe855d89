package com.nordevio.plant_identifier_diagnosis.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import ads.rewarded.RewardedAdManager
import app.ads2.AdManager
import app.core2.IdentifyController
import app.core2.SubscriptionManager
import app.disease.IdentifyMode
import app.disease.ModeItem
import app.disease.ModeType
import app.helpers.AppUtils
import app.ui.base.BaseBindingFragment
import camera.CameraModeScrollListener
import camera.NotifyMode
import camera.device.StandInCameraDevice
import com.nordevio.plant.identifier.diagnosis.R
import kotlinx.coroutines.launch
import mk.IdentifyCameraCallback
import mk.IdentifyCameraClickListener
import mk.IdentifyCameraKoinProvider
import mk.IdentifyCameraLifecycleCollector
import mk.IdentifyCameraLifecycleLauncher
import mk.IdentifyCameraPermissionResult
import mk.IdentifyCameraRewardAction
import snap.ModeSnapHelper
import ui.cameramode.CameraModeAdapter
import viewbinding.CameraBinding
import java.util.concurrent.TimeUnit

/**
 * The scan camera: a live preview with the identify/diagnose mode carousel, snap, gallery, snap
 * tips and "get more scans". Snap and gallery pass the free-scan gate (runIfAllowed) before the
 * picture goes to the crop screen.
 */
class IdentifyDiagnoseCameraFragment : BaseBindingFragment<CameraBinding>() {

    companion object {
        @JvmField
        val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
    }

    val identifyViewModel: IdentifyController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        IdentifyCameraKoinProvider(this, 0).invoke() as IdentifyController
    }
    val settingsViewModel: SubscriptionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        IdentifyCameraKoinProvider(this, 1).invoke() as SubscriptionManager
    }

    /** The carousel's selected position: 0 identify, 1 diagnose, -1 before the first placement. */
    var selectedPosition = -1
    val modes: MutableList<ModeItem> = mutableListOf()
    lateinit var modeAdapter: CameraModeAdapter

    /** The lens the preview and the capture use. */
    val mode = CameraSelector.LENS_FACING_BACK

    /** The bound capture use case; null until the camera is bound. */
    var cameraProvider: ImageCapture? = null

    /** Set instead of cameraProvider when CameraX can bind no camera device. */
    var standInCamera: StandInCameraDevice? = null

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            IdentifyCameraPermissionResult(this, 0).onActivityResult(it)
        }

    val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            IdentifyCameraPermissionResult(this, 1).onActivityResult(it)
        }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CameraBinding =
        CameraBinding.inflate(inflater, parent)

    override fun setupViews() {
        AppUtils.logScreenView(this, "IdentifyDiagnoseCameraFragment")
        binding.tipsBtn.setOnClickListener(IdentifyCameraClickListener(this, 0))
        binding.getMoreBtn.setOnClickListener(IdentifyCameraClickListener(this, 1))
        binding.captureIcon.setOnClickListener(IdentifyCameraClickListener(this, 2))
        binding.permissionBtn.setOnClickListener(IdentifyCameraClickListener(this, 3))
        binding.closeBtn.setOnClickListener(IdentifyCameraClickListener(this, 4))
        binding.galleryBtn.setOnClickListener(IdentifyCameraClickListener(this, 5))
        setupModes()

        // Free scans left and the premium flag, while the screen is started.
        viewLifecycleOwner.lifecycleScope.launch { IdentifyCameraLifecycleLauncher(this@IdentifyDiagnoseCameraFragment, binding).execute() }
        viewLifecycleOwner.lifecycleScope.launch { IdentifyCameraLifecycleCollector(this@IdentifyDiagnoseCameraFragment, binding).execute() }

        // A paywall left without buying asks to come back with the get-more-scans dialog.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("IAP_NO_PURCHASE_RETURN_KEY")
            ?.observe(viewLifecycleOwner) { IdentifyCameraCallback(this, 1).invoke(it) }

        // The rewarded ad behind "get more scans" is loaded ahead of the tap (premium gets none).
        if (!settingsViewModel.busy) {
            val activity = requireActivity()
            if (AdManager.instance == null) AdManager.instance = AdManager(activity, 5)
            val rewardManager: RewardedAdManager = AdManager.instance!!.cameraIds.value
            rewardManager.loadRewardedAd(activity, "reward_identify", null)
        }

        if (cameraPermissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            startCamera()
        } else {
            binding.permissionArea.visibility = View.VISIBLE
            permissionLauncher.launch(cameraPermissions)
        }
    }

    /** The carousel starts on the controller's current mode; a tap on a title scrolls it to the centre. */
    private fun setupModes() {
        val diagnose = identifyViewModel.mode == IdentifyMode.DIAGNOSE
        modes.clear()
        modes.addAll(listOf(ModeItem(ModeType.IDENTIFY, !diagnose), ModeItem(ModeType.DIAGNOSE, diagnose)))
        selectedPosition = if (diagnose) 1 else 0
        binding.captureIcon.setImageResource(if (diagnose) R.drawable.ic_capture_diagnose else R.drawable.ic_capture_identify)
        val snapHelper = ModeSnapHelper()
        val layoutManager = CenterLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        modeAdapter = CameraModeAdapter { item ->
            val view = layoutManager.findViewByPosition(modes.indexOfFirst { it.mode == item.mode })
            val distance = view?.let { snapHelper.calculateDistanceToFinalSnap(layoutManager, it) }
            if (distance != null) binding.modeList.smoothScrollBy(distance[0], distance[1])
        }
        binding.modeList.layoutManager = layoutManager
        binding.modeList.adapter = modeAdapter
        snapHelper.attachToRecyclerView(binding.modeList)
        binding.modeList.addOnScrollListener(CameraModeScrollListener(snapHelper, NotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE, this))
        modeAdapter.submitList(modes.toList())
        binding.modeList.scrollToPosition(selectedPosition)
    }

    /** Binds preview and capture to the back camera; without a camera device the stand-in takes pictures. */
    fun startCamera() {
        binding.permissionArea.visibility = View.GONE
        val context = requireContext()
        val future = try {
            ProcessCameraProvider.getInstance(context)
        } catch (e: Exception) {
            useStandInCamera(e)
            return
        }
        future.addListener({
            if (_binding == null) return@addListener
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)
                val selector = CameraSelector.Builder().requireLensFacing(mode).build()
                val capture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                // Existing use cases are unbound first so that only preview and capture stay bound.
                provider.unbindAll()
                val camera = provider.bindToLifecycle(viewLifecycleOwner, selector, preview, capture)
                cameraProvider = capture
                setupPreviewListeners(camera)
            } catch (e: Exception) {
                useStandInCamera(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun useStandInCamera(e: Exception) {
        Log.w("IdentifyCamera", "No camera device, the stand-in takes the pictures: ${e.message}")
        standInCamera = StandInCameraDevice()
    }

    /** A tap on the preview focuses there and draws the focus circle. */
    @SuppressLint("ClickableViewAccessibility")
    fun setupPreviewListeners(camera: Camera) {
        binding.previewView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val point = binding.previewView.meteringPointFactory.createPoint(event.x, event.y)
                val action = FocusMeteringAction.Builder(point).setAutoCancelDuration(2, TimeUnit.SECONDS).build()
                val radius = 50f
                binding.focusView.focusCircle = RectF(event.x - radius, event.y - radius, event.x + radius, event.y + radius)
                binding.focusView.invalidate()
                camera.cameraControl.startFocusAndMetering(action)
                v.performClick()
            }
            true
        }
    }

    /**
     * The free-scan gate: premium users and free users with scans left run the action; otherwise
     * the camera offers more scans (the camera paywall when it is on, else the rewarded ad).
     */
    fun runIfAllowed(action: () -> Unit) {
        val state = identifyViewModel.freeScanState.value
        if (settingsViewModel.busy || state.used < state.limit) {
            action()
        } else if (settingsViewModel.getConfigFlag("camera") == true) {
            // Set up as "get more scans" does, so the paywall's close comes back with the dialog.
            identifyViewModel.isRefreshing = true
            identifyViewModel.query = "camera"
            identifyViewModel.isOffline = false
            AppUtils.navigateWithBundle(this, settingsViewModel.paywallLayoutId("camera"), null)
        } else {
            showGetMoreScanDialog()
        }
    }

    /** Offers one more free scan for a watched rewarded ad. */
    fun showGetMoreScanDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.get_more_scans)
            .setMessage(R.string.get_more_scans_message)
            .setPositiveButton(R.string.watch_ad) { _, _ -> IdentifyCameraRewardAction(this, 0).invoke() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Hands a snapped or picked picture to the crop screen. */
    fun navigateToCrop(uri: Uri) {
        AppUtils.navigateWithBundle(this, R.id.image_crop, bundleOf("imageUri" to uri.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            IdentifyCameraCallback(this@IdentifyDiagnoseCameraFragment, 0).invoke(null)
        }
    }

    override fun onDestroyView() {
        cameraProvider = null
        super.onDestroyView()
    }
}
