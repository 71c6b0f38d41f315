/*
 * Base fragment that inflates a data-binding layout, ties it to the view lifecycle and turns
 * view-model loading and error signals into UI. onCreateView inflates layoutId, stores the binding
 * through setBinding and calls initViews; onViewCreated then hides the toolbar and calls
 * initViewModel, initListeners and onPostViewCreated in that order before observing loadingStatus
 * and errorFlag. The binding exists only between onCreateView and onDestroyView. Toolbar, status
 * bar and full-page requests go to the hosting MainActivity only while the fragment is attached.
 */
package com.ixvonor.elvoro.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.media.I18NUtil
import app.media.Utility
import com.ixvonor.elvoro.MainActivity
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.eventlog.BrazeManager
import kotlinx.coroutines.cancel
import logging.Logger

abstract class BaseMVVMFragment<T : ViewDataBinding> : BaseFragment() {

    /**
     * Requests passed through setToolBarState to MainActivity.updateToolBar.
     */
    sealed class ToolBarState() {
        data class ShowTitle(val composeComponent: @Composable () -> Unit) : ToolBarState()
        data class ShowCustomTitle(val composeComponent: @Composable () -> Unit) : ToolBarState()
        data object ShowEmpty : ToolBarState()
        data class Visibility(val visibility: Boolean) : ToolBarState()
    }

    /**
     * The composable is given the offset at which the host places the page content.
     */
    data class FullPageContent(val composeComponent: @Composable (contentOffset: Int) -> Unit)

    /**
     * True from the end of onCreateView until onDestroyView, so it still reads false while
     * initViews runs.
     */
    var viewCreated = false

    private var heldBinding: T? = null

    open val bindingOrNull: T?
        get() = heldBinding

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView; use bindingOrNull
     * where the view may be gone.
     */
    val binding: T
        get() = bindingOrNull!!

    fun requireBinding(): T = binding

    abstract val viewModel: BaseViewModel

    /**
     * Keeps the binding inflated in onCreateView and clears it in onDestroyView. A subclass that
     * holds the binding itself overrides this together with bindingOrNull.
     */
    open fun setBinding(binding: T?) {
        heldBinding = binding
    }

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun initViews()

    abstract fun initViewModel()

    abstract fun initListeners()


    /**
     * Parses dateStr with the shared date-time format, formats it for display and puts it in place
     * of "{{date}}" in the given string resource; a null dateStr gives an empty string.
     */
    fun getExpiredInfo2(replaceStringId: Int, dateStr: String?): String {
        var expiredTime = ""
        if (dateStr != null) {
            val sdf = Utility.createDateTimeFormat(true)
            val str = I18NUtil.formatDate(sdf.parse(dateStr)?.time)
            expiredTime = getString(replaceStringId).replace("{{date}}", str)
        }
        Logger.info("$logTag getExpiredInfo(), $expiredTime")
        return expiredTime
    }

    /**
     * The value is multiplied by 1000 before formatting, so it is read as seconds: 1_700_000_000
     * becomes 1_700_000_000_000 ms.
     */
    fun getExpiredInfo3(replaceStringId: Int, dateInMilli: Long?): String {
        var expiredTime = ""
        if (dateInMilli != null) {
            val sdf = Utility.createDateTimeFormat(true)
            val str = I18NUtil.formatDate(dateInMilli * 1000)
            expiredTime = getString(replaceStringId).replace("{{date}}", str)
        }
        Logger.info("$logTag getExpiredInfo(), $expiredTime")
        return expiredTime
    }

    open fun onPostViewCreated() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching because the fragment manager adds the returned view itself.
        setBinding(DataBindingUtil.inflate(inflater, layoutId, container, false))
        // Binding expressions observing LiveData then stop updating when the view, not the
        // fragment, is destroyed.
        bindingOrNull?.lifecycleOwner = viewLifecycleOwner
        initViews()
        viewCreated = true
        return bindingOrNull?.root
    }

    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
        // Cleared after the superclass teardown so that code can still reach the views; from here
        // bindingOrNull returns null.
        setBinding(null)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setShouldCheckPermission(false)
        // Hidden first so a subclass can show its own toolbar from initViewModel, initListeners or
        // onPostViewCreated.
        setToolBarState(ToolBarState.Visibility(false))
        initViewModel()
        initListeners()
        onPostViewCreated()

        // Show loading
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            // A null status means the last request was already handled.
            it ?: return@Observer

            // Update flag and show or dismiss loading view
            Logger.info("$logTag isShowLoadingProgress: $it ${viewModel.loadingDuration}")
            when (it) {
                BaseViewModel.LoadingProgressStatus.SHOW -> {
                    // The shared flag mirrors whether a loading view is on screen.
                    BrazeManager.isLoadingShowing.value = true
                    showLoading(false, viewModel.loadingDuration)
                    // Resetting to null stops LiveData from replaying the show request to a new
                    // observer after the view is recreated; dismiss values are not reset.
                    viewModel.setLoadingStatus(null)
                }

                BaseViewModel.LoadingProgressStatus.SHOW_WITH_TRANSLUCENT -> {
                    BrazeManager.isLoadingShowing.value = true
                    showLoading(true, viewModel.loadingDuration)
                    viewModel.setLoadingStatus(null)
                }

                BaseViewModel.LoadingProgressStatus.DISMISS -> {
                    BrazeManager.isLoadingShowing.value = false
                    dismissLoading()
                }

                BaseViewModel.LoadingProgressStatus.DISMISS_WITH_CHECK -> {
                    BrazeManager.isLoadingShowing.value = false
                    dismissLoadingWithCheck()
                }

                else -> {}
            }
        })

        // Show an error dialog whenever errorFlag emits a value
        viewModel.errorFlag.observe(viewLifecycleOwner, Observer {
            // Any non-null value shows the same generic dialog whose button does nothing; the
            // value is not reset, so it shows again when a recreated view observes it.
            it ?: return@Observer

            // Show an error dialog
            showBasicAlertDialog(
                getString(R.string.g_smthing_wrong_description),
                getString(R.string.g_smthing_wrong),
                getString(R.string.g_ok),
                NoOpClickListener
            )
        })

    }

    override fun onDestroy() {
        // Cancels coroutines launched in lifecycleScope before the superclass destroy runs.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /**
     * The cast throws ClassCastException if the host is not MainActivity; when detached the call
     * does nothing.
     */
    fun showFullPage(fullPageContent: FullPageContent) {
        if (activity != null) {
            (activity as MainActivity).showFullPageContent(fullPageContent)
        }
    }

    fun setStatusBarVisible(isShow: Boolean) {
        if (activity != null) {
            (activity as MainActivity).setVisibilityFlag(isShow)
        }
    }

    /**
     * The nullable cast makes this a no-op when detached but still throws for a different host.
     */
    fun setStatusBarStyle(style: StatusBarStyle) {
        (activity as MainActivity?)?.setStatusBarStyle2(style)
    }

    fun setToolBarState(toolBarState: ToolBarState) {
        if (activity != null) {
            (activity as MainActivity).updateToolBar(toolBarState)
        }
    }

    companion object {
        fun clearSharedState() {
        }
    }
}
