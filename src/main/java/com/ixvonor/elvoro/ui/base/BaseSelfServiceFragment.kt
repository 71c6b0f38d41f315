/*
 * Base for self-service pages whose back behavior comes from a SelfServiceUnitView set on the
 * fragment. handleBackPress uses the default handling when no unit is set, pops to the home
 * destination when the unit's back target is HOMEPAGE_ROUTE, and otherwise defers to the default
 * again. The unit is dropped in onDestroyView.
 */
package com.ixvonor.elvoro.ui.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.util.findNavControllerOrNull
import com.ixvonor.elvoro.ElvoroAccountManager
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.device.DeviceManager
import com.ixvonor.elvoro.util.DeepLinkManager
import logging.Logger

abstract class BaseSelfServiceFragment<T : ViewDataBinding> : BaseMVVMFragment<T>() {

    var selfServiceUnit: SelfServiceUnitView? = null
    var pageName: String = ""

    abstract fun onBackButtonPressed()

    abstract fun navigateToPage(pageName: String)

    abstract val deepLinkManager: DeepLinkManager

    abstract val deviceManager: DeviceManager

    abstract val accountManager: ElvoroAccountManager

    override fun handleBackPress() {
        if (selfServiceUnit == null) {
            super.handleBackPress()
            return
        }
        // When isSupportBack is false or null nothing happens, so the press is swallowed; a target
        // of "homepage" pops to home, while "" or any other target uses the default.
        if (selfServiceUnit?.isSupportBack == true) {
            if ((selfServiceUnit?.pageBackTarget?.length ?: 0) > 0) {
                if ((selfServiceUnit?.pageBackTarget ?: "") == HOMEPAGE_ROUTE) {
                    // Passing false keeps the home destination itself on the stack.
                    findNavControllerOrNull()?.popBackStack(
                        deepLinkManager.homeFragmentId,
                        false
                    )
                } else {
                    super.handleBackPress()
                }
            } else {
                super.handleBackPress()
            }
        }
        Logger.debug("$logTag config: $selfServiceUnit")
    }

    /**
     * true pops to home, false pops one entry; neither does anything when no nav controller is
     * found.
     */
    fun navigateBack(isBackHome: Boolean) {
        if (isBackHome) {
            findNavControllerOrNull()?.popBackStack(
                deepLinkManager.homeFragmentId,
                false
            )
        } else {
            findNavControllerOrNull()?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        selfServiceUnit = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    companion object {
        const val HOMEPAGE_ROUTE = "homepage"
    }

}
