package com.ixvonor.elvoro.ui.base

import androidx.databinding.ViewDataBinding

/**
 * A BaseMVVMFragment whose screens load their data in initData, observe the view model in
 * observeViewModel and build their UI in initUI, which runs last, once the view is created.
 */
abstract class BaseFragment2<T : ViewDataBinding> : BaseMVVMFragment<T>() {

    abstract fun initUI()

    open fun initData() {
    }

    open fun observeViewModel() {
    }

    open fun onLoadingTimeout() {
    }

    override fun initViews() {
        initData()
    }

    override fun initViewModel() {
        observeViewModel()
    }

    override fun initListeners() {
    }

    override fun onPostViewCreated() {
        initUI()
    }

    override fun dismissLoadingView() {
        onLoadingTimeout()
    }
}
