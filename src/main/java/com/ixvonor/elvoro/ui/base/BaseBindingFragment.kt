package com.ixvonor.elvoro.ui.base

import androidx.databinding.ViewDataBinding

/**
 * A BaseMVVMFragment whose screens hand their view model to the layout in bindViewModel, observe
 * it in observeViewModel, and react to a loading timeout in onLoadingTimeout.
 */
abstract class BaseBindingFragment<T : ViewDataBinding> : BaseMVVMFragment<T>() {

    abstract fun bindViewModel()

    abstract fun observeViewModel()

    abstract fun onLoadingTimeout()

    override fun initViewModel() {
        bindViewModel()
        observeViewModel()
    }

    override fun initListeners() {
    }

    override fun dismissLoadingView() {
        onLoadingTimeout()
    }
}
