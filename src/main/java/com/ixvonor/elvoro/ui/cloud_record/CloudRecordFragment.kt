package com.ixvonor.elvoro.ui.cloud_record

import com.ixvonor.elvoro.R
import core.furbo.app.databinding.CloudRecordFragmentBinding
import com.ixvonor.elvoro.ui.base.BaseBindingFragment
import l.e.b.e.c_2
import l.e.b.e.i.a.b_2
import kotlin.LazyThreadSafetyMode

class CloudRecordFragment : BaseBindingFragment<CloudRecordFragmentBinding>() {
    /**
     * A null value is stored as given, so currentBinding returns null until a non-null binding is
     * passed again.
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
        // LazyThreadSafetyMode.NONE skips locking, so the first access through provideViewModel
        // must come from a single thread.
        b_2.b(this, null, null, { c_2.a.b(this, this) }, HomeCloudRecordViewModel::class, null) as HomeCloudRecordViewModel
    }

    override fun onLoadingTimeout() {
        // Timeout is only logged; no loading state is changed here.
        o.a.b_2.e("$logTag loadingTimeout")
    }

    override val layoutId: Int
        get() = R.layout.cloud_record_fragment

    override fun observeViewModel() {

    }

    override fun bindViewModel() {
    }

    fun initUi() {
        initViews()
    }

    override fun initViews() {

    }
}
