/*
 * Shows the screen that comes before login, with a yellow status bar and its layout bound to a
 * Koin-provided LoginViewModel. The sign-up button asks the navigation helper to go to the sign-up
 * screen, passing this screen's id as the start, while the sign-in text goes to the login screen
 * through navigateOrPop. Both use debounced click listeners, so quick repeated taps do not queue
 * several navigations. Back press ends the whole activity instead of popping the back stack.
 */
package com.ixvonor.elvoro.ui.login_before

import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.StatusBarStyle
import com.ixvonor.elvoro.ui.base.BaseMVVMFragment
import com.ixvonor.elvoro.ui.login.LoginViewModel
import app.databinding.LoginBeforeFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.findNavControllerOrNull
import app.util.navigateIfFromStart
import app.util.navigateOrPop
import app.util.setDebouncedClickListener

class LoginBeforeFragment :
    BaseMVVMFragment<LoginBeforeFragmentBinding>() {


    override val logTag = "LoginBeforeFragment"

    override val layoutId=R.layout.login_before_fragment


    /**
     * Finishing the activity means back from this screen leaves the app's task screen rather than
     * returning to any earlier destination; the safe call does nothing once the fragment is
     * detached.
     */
    override fun handleBackPress() {
        Logger.info("onBackPress")
        activity?.finish()
    }

    override fun initViews() {

        binding.loginViewModel = viewModel
    }

    override fun initViewModel() {

        setStatusBarStyle(StatusBarStyle.ELVORO_YELLOW_STYLE)

        // The startId is this fragment's own id, so the sign-up navigation is tied to the current
        // destination being this screen.
        binding.signUpBtn.setDebouncedClickListener {
            findNavControllerOrNull()?.navigateIfFromStart(
                startId = R.id.loginBeforeFragment,
                destinationId = R.id.loginSignupFragment,
                actionId = R.id.action_loginBeforeFragment_to_loginSignupFragment
            )
        }

        binding.signInTextview.setDebouncedClickListener {
            findNavControllerOrNull()?.navigateOrPop(
                destinationId = R.id.loginFragment,
                actionId = R.id.action_global_to_loginFragment
            )
        }
    }

    override fun initListeners() {}
    override fun dismissLoadingView() {Logger.debug("$logTag loadingTimeout")}


    /**
     * Resolved lazily through Koin on first access, which happens when initViews binds it to the
     * layout.
     */
    override val viewModel: LoginViewModel by viewModel()

}
