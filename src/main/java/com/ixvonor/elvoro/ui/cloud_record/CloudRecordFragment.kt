package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.R
import core.furbo.app.databinding.CloudRecordFragmentBinding
import core.furbo.app.ui.base.BaseBindingFragment
import l.e.b.e.c_2
import l.e.b.e.i.a.b_2
import kotlin.LazyThreadSafetyMode

class CloudRecordFragment : BaseBindingFragment<CloudRecordFragmentBinding>() {
    /**
     * A null value is stored as given, so currentBinding returns null until a non-null binding is
     * passed again.
     */
    override fun updateBinding(value: CloudRecordFragmentBinding?) {
        binding = value
    }
    private var binding: CloudRecordFragmentBinding? = null

    override fun currentBinding(): CloudRecordFragmentBinding? = binding

    private val tag = "CloudRecordFragment"

    override fun logTag(): String = tag

    // The fragment serves as both the ViewModel store owner and the saved-state registry owner
    private val viewModel: HomeCloudRecordViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so the first access through provideViewModel
        // must come from a single thread.
        b_2.b(this, null, null, { c_2.a.b(this, this) }, HomeCloudRecordViewModel::class, null) as HomeCloudRecordViewModel
    }
    override fun provideViewModel(): HomeCloudRecordViewModel = viewModel

    override fun onLoadingTimeout() {
        // Timeout is only logged; no loading state is changed here.
        o.a.b_2.e("${logTag()} loadingTimeout")
    }

    override fun layoutId(): Int {
        return R.layout.cloud_record_fragment
    }

    override fun initObservers() {

    }

    override fun initData() {
    }

    override fun initUi() {
        initViews()
    }

    private fun initViews() {

    }
}
