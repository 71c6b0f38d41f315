/*
 * A debug screen that fills testingLayout with one button per remote-config unit view and opens a
 * popup for the chosen one. It also has controls to refresh remote config and localisation and to
 * fetch an internal config by name. Before navigating, each button stores its unit view in
 * ElvoroRemoteConfigManager.instance.backupUnitView. LiveData observers switch all test buttons on
 * or off together and open the internal-config popup when configUpdated emits. The binding is kept
 * in currentBinding, which setBinding writes and bindingOrNull reads.
 */
package com.ixvonor.elvoro.ui.debug_tool

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.ixvonor.elvoro.ElvoroRemoteConfigManager
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.popups.SelfServiceTestConfig
import app.databinding.FragmentAppSelfServiceTestBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.navargs.SubscriptionPopupViewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStartWithDirections
import app.util.setDebouncedClickListener
import app.debugtool.AppSelfServiceTestViewModel

class AppSelfServiceTestFragment : BaseMVVMFragment<FragmentAppSelfServiceTestBinding>() {

    companion object {}

    override val logTag = "AppSelfServiceTestFragment"

    /**
     * Holds whatever setBinding last received, and may be null.
     */
    private var currentBinding: FragmentAppSelfServiceTestBinding? = null

    /**
     * This is the same instance that the viewModel override returns, so calls through either name
     * reach one object.
     */
    private val testViewModel: AppSelfServiceTestViewModel by viewModel()

    val selfServiceViewModel: SubscriptionPopupViewModel by viewModel()

    override val layoutId = R.layout.fragment_app_self_service_test

    override fun initViews() {
        requireBinding().let {
            it.testConfig = testViewModel
        }
    }

    override fun initViewModel() {
        requireBinding().let { binding ->

            binding.refreshRemoteConfig.setDebouncedClickListener {
                viewModel.refreshRemoteConfig()
            }

            binding.refreshRemoteL10n.setDebouncedClickListener {
                viewModel.refreshRemoteL10n()
            }

            binding.internalConfigEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // nothing to do
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // nothing to do
                    }

                    // The fetch button stays disabled while the field is empty, and null text
                    // counts as empty. This means the button never sends an empty name to
                    // fetchInternalBackstageConfig.
                    override fun afterTextChanged(s: Editable?) {
                        requireBinding().fetchBtn.isEnabled = requireBinding().internalConfigEditText.text?.isNotEmpty() ?: false
                    }
                }
            )

            binding.fetchBtn.setDebouncedClickListener {
                viewModel.fetchInternalBackstageConfig(
                    requireBinding().internalConfigEditText.text.toString()
                )
            }

            initTestComponentUI()
            // This runs after the watcher is attached, so restoring a non-empty last-fetched name
            // also enables the fetch button.
            binding.internalConfigEditText.setText(viewModel.preferences.selfServiceLastFetchConfigName)
        }
    }

    override fun initListeners() {
        viewModel.configUpdated.observe(
            this,
            Observer<Boolean> {
                // Null values are ignored. Any non-null value, including false, opens the internal
                // config popup.
                it ?: return@Observer

                openPopup(SelfServiceTestConfig.InternalBackStageConfig.pageName)
            }
        )

        // The test buttons are enabled only while both flags are true.
        viewModel.configRefreshing.observe(
            this,
            Observer<Boolean> {
                it ?: return@Observer
                val isRefreshing = it

                // The other flag's current value is read here, and null counts as false. The
                // buttons therefore stay disabled until both flags have emitted true.
                if (isRefreshing && (viewModel.l10nRefreshing.value == true)) {
                    enableTestButtons()
                } else {
                    disableTestButtons()
                }
            }
        )

        viewModel.l10nRefreshing.observe(
            this,
            Observer<Boolean> {
                it ?: return@Observer
                val isRefreshing = it

                if (isRefreshing && (viewModel.configRefreshing.value == true)) {
                    enableTestButtons()
                } else {
                    disableTestButtons()
                }
            }
        )
    }

    /**
     * Every child is cast, so testingLayout must hold only AppSelfServiceTestButton views; any
     * other child would throw ClassCastException. initTestComponentUI keeps this rule by clearing
     * the layout before adding its own buttons.
     */
    fun disableTestButtons() {
        requireBinding().let { binding ->
            binding.testingLayout.children.forEach { view ->
                (view as AppSelfServiceTestButton).setButtonEnable(false)
            }
        }
    }

    fun enableTestButtons() {
        requireBinding().let { binding ->
            binding.testingLayout.children.forEach { view ->
                (view as AppSelfServiceTestButton).setButtonEnable(true)
            }
        }
    }

    override val viewModel: AppSelfServiceTestViewModel
        get() = testViewModel

    override val bindingOrNull: FragmentAppSelfServiceTestBinding?
        get() = currentBinding

    fun initTestComponentUI() {
        Logger.info("$logTag initTestComponentUI()")

        // The layout is cleared first so repeated calls don't duplicate buttons. If there is no
        // context yet, the layout is left empty.
        requireBinding().testingLayout.removeAllViews()

        val context = context ?: return

        // Each label shows the key with underscores replaced by spaces; for example, "a_b" becomes
        // "a b". On click, the key is looked up again in getTestUnitViews(), so the stored backup
        // is whatever that map holds then, possibly null. All of these buttons open the same test
        // components page.
        ElvoroRemoteConfigManager.instance.getTestUnitViews().forEach { (key, _) ->
            val button = AppSelfServiceTestButton.Builder(context)
                .setText(key.replace("_", " "))
                .setClickListener {
                    ElvoroRemoteConfigManager.instance.backupUnitView =
                        ElvoroRemoteConfigManager.instance.getTestUnitViews()[key]
                    openPopup(SelfServiceTestConfig.TestComponentsConfig.pageName)
                }
                .button
            requireBinding().testingLayout.addView(button)
        }

        // This map is captured once, and clicks read from it. The popup page name is the
        // presentation mode key itself.
        val unitViews = ElvoroRemoteConfigManager.instance.unitViews
        unitViews.forEach { (presentationModeName, _) ->
            val button = AppSelfServiceTestButton.Builder(context)
                .setText(presentationModeName.replace("_", " "))
                .setClickListener {
                    ElvoroRemoteConfigManager.instance.backupUnitView =
                        unitViews[presentationModeName]
                    openPopup(presentationModeName)
                }
                .button
            requireBinding().testingLayout.addView(button)
        }
    }

    fun openPopup(popUpName: String) {
        DebugToolDirections
            .actionToGeneralPopup(popUpName)
            .also {
                // Without a nav controller nothing opens. Otherwise navigation is requested from
                // this fragment's destination to the general popup.
                val controller = findNavControllerOrNull()

                controller?.navigateIfFromStartWithDirections(
                    startId = R.id.appSelfServiceTestFragment,
                    destinationId = R.id.generalPopupFragment,
                    direction = it
                )
            }
    }

    override fun setBinding(binding: FragmentAppSelfServiceTestBinding?) {
        this.currentBinding = binding
    }

    /**
     * This only logs; nothing is dismissed.
     */
    override fun dismissLoadingView() {
        Logger.debug("$logTag loadingTimeout")
    }
}
