/*
 * Shows a maintenance screen bound to a Koin-injected view model and returns to the launch screen
 * once the maintenance-required value arrives. Each resume triggers fetchFwStateConfig, and the
 * observer set up in initListeners reacts to its result.
 */
package com.ixvonor.elvoro.ui.maintenance

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import app.databinding.MaintenanceFragmentBinding
import logging.Logger
import app.util.findNavControllerOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.navigation.MaintenanceViewModel

class MaintenanceFragment : BaseMVVMFragment<MaintenanceFragmentBinding>() {


    override val logTag: String = "MaintenanceFragment"

    override val viewModel: MaintenanceViewModel by viewModel()

    override val layoutId: Int
        get() = R.layout.maintenance_fragment

    override fun initViewModel() {

    }

    override fun initViews() {
        binding.viewModel = viewModel
    }

    override fun handleBackPress() {
    }

    override fun initListeners() {
        viewModel.getMaintenanceRequired().observe(viewLifecycleOwner) { isRequired ->
            if (isRequired == null) return@observe
            // Passing false keeps launchFragment itself on the stack, and nothing happens without
            // a nav controller.
            findNavControllerOrNull()?.popBackStack(R.id.launchFragment, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once repeats the check each time the screen returns to the
        // foreground.
        viewModel.fetchFwStateConfig()
    }

    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
