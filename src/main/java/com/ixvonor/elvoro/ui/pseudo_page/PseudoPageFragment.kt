/*
 * Hosts a layout bound to PseudoPageViewModel, logs when its view is created, and calls
 * navigateUp() each time it resumes, so it stays on screen only briefly. The base fragment
 * supplies the view model, layout, and log tag through overrides.
 */
package com.ixvonor.elvoro.ui.pseudo_page

import android.os.Bundle
import android.view.View
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.PseudoPageFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation2.PseudoPageViewModel

class PseudoPageFragment : BaseMVVMFragment<PseudoPageFragmentBinding>() {

    override val viewModel by viewModel<PseudoPageViewModel>()

    override val layoutId: Int
        get() = R.layout.pseudo_page_fragment


    override val logTag = "PseudoPageFragment"

    override fun initViews() {
        // Gives the layout's data-binding expressions access to the view model.
        requireBinding().pseudoViewModel = viewModel
    }

    override fun initViewModel() {}

    override fun initListeners() { }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, not just on first display.
        navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info("$logTag onViewCreated()")
    }

    /**
     * Only logs a loading timeout and does nothing else here.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }

    companion object
}
