package com.ixvonor.elvoro.ui.base

import android.app.Activity
import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import app.util.findNavControllerOrNull
import com.ixvonor.elvoro.ElvoroNavDirections
import com.ixvonor.elvoro.R
import components.AppToolbars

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

    /** The default back (up the navigation stack), for a page that takes back over in handleBackPress. */
    open fun onBackPressed() = super.handleBackPress()

    open fun navigateBack() = navigateUp()

    /** Shows the page's own bar in the activity's tool bar. */
    fun setTopBar(topBar: TopBarType) {
        if (topBar is TopBarType.Custom) {
            setToolBarState(ToolBarState.ShowCustomTitle { topBar.content(AppToolbars.HEIGHT) })
        }
    }

    /** The loading view while the page waits for the camera to take a change. */
    fun setInProgress(inProgress: Boolean) {
        if (inProgress) showLoading() else dismissLoading()
    }

    fun isAttachedAndVisible() = isAdded && isVisible

    fun showAlertDialog(
        title: String,
        buttonRText: String,
        onRClick: DialogInterface.OnClickListener,
        buttonRColor: Int,
        buttonLText: String,
        onLClick: DialogInterface.OnClickListener,
        buttonLColor: Int,
    ) = showBasicAlertDialog("", title, buttonRText, onRClick, buttonRColor, buttonLText, onLClick, buttonLColor)

    /** The generic something-went-wrong dialog; its button runs onConfirm. */
    fun showErrorDialog(onConfirm: () -> Unit) = showBasicAlertDialog(
        getString(R.string.g_smthing_wrong_description),
        getString(R.string.g_smthing_wrong),
        getString(R.string.g_ok),
        { _, _ -> onConfirm() },
    )

    fun openCommonThreeButtonSingleLineContentWithMonitorIconPopup(
        content: String,
        title: String,
        buttonText: String,
        onClick: DialogInterface.OnClickListener,
    ) = showBasicAlertDialog(content, title, buttonText, onClick)

    val appRouter = AppRouter()

    /** Opens an in-app route, given as path segments, on the help pages. */
    inner class AppRouter {
        fun canNavigate(activity: Activity) = isAdded && !activity.isFinishing

        fun navigate(activity: Activity, path: List<String>, deeplinkUrl: String) {
            findNavControllerOrNull()?.navigate(ElvoroNavDirections.faqDirections(path.joinToString("/"), pageName = deeplinkUrl))
        }
    }
}
