package com.ixvonor.elvoro.ui.base

import androidx.databinding.ViewDataBinding

/**
 * A BaseBindingFragment for screens that also name the view model whose loading state they show
 * as baseViewModel; unless a screen says otherwise it is the screen's own view model.
 */
abstract class BaseBindingFragment2<T : ViewDataBinding> : BaseBindingFragment<T>() {

    open val baseViewModel: BaseViewModel
        get() = viewModel
}
