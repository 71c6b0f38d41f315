/*
 * Shows a cloud recording event as a snapshot image with previous and next buttons, built on a
 * base fragment that handles tagging. When the view is created, the event from the navigation
 * arguments goes to the view model, which then prepares it with the INIT type. Each non-null
 * eventSignal loads an image into the view and hides the tagging views. On rotation the image
 * stays at 16:9, and the tag layout shows only in portrait.
 */
package com.ixvonor.elvoro.ui.cloud_record_snapshot

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseTagFragment
import app.databinding.CloudRecordSnapshotFragmentBinding
import app.util.setGone
import app.util.setDebouncedClickListener
import app.util.setVisible
import logging.Logger
import ui.navargs.CloudRecordSnapshotFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class CloudRecordSnapshotFragment :
    BaseTagFragment<CloudRecordSnapshotFragmentBinding>() {
    override val logTag = "CloudRecordSnapshotFragment"
    override val layoutId: Int = R.layout.cloud_record_snapshot_fragment

    /**
     * Set by the base class through setBinding and read back through bindingOrNull.
     */
    private var fragmentBinding: CloudRecordSnapshotFragmentBinding? = null
    override val bindingOrNull: CloudRecordSnapshotFragmentBinding?
        get() = fragmentBinding

    override fun setBinding(binding: CloudRecordSnapshotFragmentBinding?) {
        fragmentBinding = binding
    }

    override val viewModel: CloudRecordSnapshotViewModel by viewModel()

    private val args: CloudRecordSnapshotFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
        // The event is stored before preparePlayEvent runs, so INIT works on this event.
        viewModel.setCurrentEvent(args.event)
        viewModel.preparePlayEvent(CloudRecordSnapshotViewModel.SnapshotEventType.INIT)
    }

    override fun onStart() {
        super.onStart()
        Logger.info("onStart()")
    }

    override fun onResume() {
        super.onResume()
        Logger.info("onResume()")
        enterFullscreen()
    }

    override fun onStop() {
        super.onStop()
        Logger.info("onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("onDestroy()")
    }

    override fun handleBackPress() {
        super.handleBackPress()
        Logger.info("onBackPress()")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info("onConfigurationChanged()")

        // Zero width and height with a ratio let ConstraintLayout size the image from its
        // constraints at 16:9. For example, a width of 1920 gives a height of 1080.
        val lp = binding.snapshotImage.layoutParams as ConstraintLayout.LayoutParams
        lp.width = 0
        lp.height = 0
        lp.dimensionRatio = "16:9"
        binding.snapshotImage.layoutParams = lp

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Logger.info("change to portrait")
                tagBinding.mainLayout.setVisible()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Logger.info("change to landscape")
                // Landscape hides the tag panel and the keyboard. Any other orientation value
                // leaves visibility as it was.
                tagBinding.mainLayout.setGone()
                hideKeyboard()
            }
            else -> {}
        }
    }

    /**
     * Only logs; it does no view work.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    override fun initViews() {
        // The base class uses tagBinding and tagViewModel for tagging. The lifecycle owner lets
        // LiveData bindings in the tag layout update.
        tagBinding = binding.tagLayout
        tagViewModel = viewModel
        binding.setViewModel(viewModel)
        tagBinding.setTag(viewModel)

        tagBinding.setLifecycleOwner(viewLifecycleOwner)
    }

    override fun initViewModel() {
        // Debouncing drops rapid repeat taps, so one tap moves one event.
        binding.previousVideoBtn.setDebouncedClickListener { onPreviousClick(it) }
        binding.nextVideoBtn.setDebouncedClickListener { onNextClick(it) }
    }

    override fun initListeners() {
        viewModel.eventSignal.observe(viewLifecycleOwner) {
            // Null emissions are skipped. If the fragment has no context, the image load is
            // skipped but the tagging views are still hidden.
            it ?: return@observe
            context?.let { context ->
                Glide.with(context)
                    .load(viewModel.currentEvent?.title)
                    .into(binding.snapshotImage)
            }
            hideTaggingViews()
        }
    }

    override fun notifyTagSent(whereFrom: String) {
        // Nothing to do.
    }

    private fun onPreviousClick(v: View) {
        viewModel.switchPrevious()
    }

    private fun onNextClick(v: View) {
        viewModel.switchNext()
    }

}
