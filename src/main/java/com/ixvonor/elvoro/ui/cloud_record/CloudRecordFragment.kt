/*
 * Shows the cloud record screen on top of the base binding fragment. It keeps the binding the base
 * class passes in and returns it through bindingOrNull. The view model comes from Koin on first
 * access, and a loading timeout is only logged.
 */
package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.R
import app.databinding.CloudRecordFragmentBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class CloudRecordFragment : BaseBindingFragment<CloudRecordFragmentBinding>() {
    /**
     * A null value clears the stored binding.
     */
    override fun setBinding(value: CloudRecordFragmentBinding?) {
        currentBinding = value
    }
    private var currentBinding: CloudRecordFragmentBinding? = null

    override val bindingOrNull: CloudRecordFragmentBinding? get() = currentBinding

    private val tag = "CloudRecordFragment"

    override val logTag: String get() = tag

    // The fragment serves as both the ViewModel store owner and the saved-state registry owner
    override val viewModel: HomeCloudRecordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved once; mode NONE adds no locking, so first access is not guarded across threads.
        getViewModel<HomeCloudRecordViewModel>()
    }

    override fun onLoadingTimeout() {
        Logger.error("$logTag loadingTimeout")
    }

    override val layoutId: Int
        get() = R.layout.cloud_record_fragment

    override fun observeViewModel() {

    }

    override fun bindViewModel() {
    }

    /**
     * Only delegates to initViews, which is empty here.
     */
    fun initUi() {
        initViews()
    }

    override fun initViews() {

    }
}
