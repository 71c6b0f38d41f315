/*
 * A DialogFragment base that inflates a data-binding layout, runs its subclass setup hooks in a
 * fixed order, and offers a reusable loading spinner and a simple alert. onCreateView inflates
 * layoutId and passes the result to setBinding. It then sets the view lifecycle owner and calls
 * setupViews, and onViewCreated follows with initViews and then initObservers. The spinner dialog
 * is built lazily once and reused; showLoading arms a timeout job that dismissLoading and
 * dismissLoadingWithCheck cancel. showBasicAlertDialog keeps its dialog in a separate field that
 * the loading methods never read.
 */
package app.adapters

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.ui.base.BaseViewModel
import app.media.TimerFlow
import logging.Logger
import app.util.dismissIfShowing
import app.util.showIfHidden
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The binding is kept by setBinding and read through nullableBinding, which a subclass may
 * override together. onCreateView inflates layoutId and hands the result to setBinding.
 */
abstract class BaseDialogFragment<T : ViewDataBinding> : DialogFragment() {

    companion object {
        /**
         * Fallback timeout of 15000 ms (15 seconds), used by showLoading when loadingTime is null.
         */
        private const val DEFAULT_LOADING_TIMEOUT_MS = 15000L
    }

    /**
     * Timeout job from the latest showLoading call. It is cancelled before a new one starts and by
     * both dismiss methods, so an old timeout cannot close a later spinner.
     */
    private var loadingTimer: Job? = null

    /**
     * Built on the first read of value and reused after that. If context is null at that moment,
     * or the build throws IllegalArgumentException (which is logged), lazy keeps null for this
     * fragment's life, and every loading method that reads it later does nothing.
     */
    private val loadingDialogLazy = lazy {
        try {
            context?.let { context ->
                val loadingView = View.inflate(context, R.layout.dialog_progress, null)
                // The !! throws NullPointerException if the layout lacks loading_image, and the
                // IllegalArgumentException handler below does not catch that.
                Glide.with(context).load(R.drawable.gif_loading)
                    .into(loadingView.findViewById<ImageView>(R.id.loading_image)!!)

                // Not cancelable, so back presses and outside taps leave it up; it closes only
                // through dismissLoading, which the timeout and dismissLoadingWithCheck also call.
                AlertDialog.Builder(context)
                    .setView(loadingView)
                    .setCancelable(false)
                    .create()
            }
        } catch (e: IllegalArgumentException) {
            Logger.error(e)
            null
        }
    }

    /**
     * Holds only the dialog from showBasicAlertDialog; each call overwrites this reference without
     * dismissing the previous dialog.
     */
    private var loadingDialog: AlertDialog? = null

    var translucent: Boolean = false

    /**
     * Throws NullPointerException before onCreateView has stored a binding, or whenever
     * nullableBinding returns null.
     */
    val binding: T
        get() = nullableBinding!!

    /**
     * Default store for the binding, written by setBinding and read by nullableBinding.
     */
    private var heldBinding: T? = null

    /**
     * Keeps the binding inflated in onCreateView. A subclass that holds the binding itself
     * overrides this together with nullableBinding.
     */
    open fun setBinding(dataBinding: T?) {
        heldBinding = dataBinding
    }

    open val nullableBinding: T?
        get() = heldBinding

    /**
     * Called by the showLoading timeout before dismissLoading, and only when the spinner is still
     * showing at expiry.
     */
    abstract fun dismissDialog()

    /**
     * The layout that onCreateView inflates through DataBindingUtil to produce the binding.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Runs in onCreateView after the binding and its lifecycle owner are set, and before the root
     * view is returned.
     */
    abstract fun setupViews()
    /**
     * Runs first in onViewCreated, before initObservers, so observers attach after the views are
     * initialised.
     */
    abstract fun initViews()
    abstract fun initObservers()
    abstract val screenName: String
    abstract val viewModel: BaseViewModel

    /**
     * Returns true if the loading indicator is currently showing, false otherwise.
     *
     * This property checks whether the loading dialog is not null and is currently displayed.
     *
     * @return `true` if the loading indicator is showing; `false` otherwise.
     */
    val isLoadingShowing: Boolean
        get() = loadingDialogLazy.value?.isShowing ?: false

    /**
     * Makes the container that holds the binding root transparent. Any failure is printed and
     * ignored, such as a NullPointerException from binding when none exists yet, a null parent, or
     * a parent that is not a ViewGroup.
     */
    fun clearWindowBackground() {
        try {
            (binding.root.parent as ViewGroup).setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds and shows a non-cancelable AlertDialog. A button is added only when both its label
     * and its listener are non-null, so positiveStr = "OK" with positiveFunc = null adds no
     * positive button. Nothing happens when the fragment has no context.
     */
    fun showBasicAlertDialog(
        message: String = "",
        title: String? = null,
        positiveStr: String? = null,
        positiveFunc: DialogInterface.OnClickListener? = null,
        negativeStr: String? = null,
        negativeFunc: DialogInterface.OnClickListener? = null,
        neutralStr: String? = null,
        neutralFunc: DialogInterface.OnClickListener? = null,
        isTranslucent: Boolean = false
    ) {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setCancelable(false)
            title?.let {
                builder.setTitle(title)
            }
            builder.setMessage(message)
            positiveStr?.let {
                positiveFunc?.let {
                    builder.setPositiveButton(positiveStr, positiveFunc)
                }
            }
            negativeStr?.let {
                negativeFunc?.let {
                    builder.setNegativeButton(negativeStr, negativeFunc)
                }
            }
            neutralStr?.let {
                neutralFunc?.let {
                    builder.setNeutralButton(neutralStr, neutralFunc)
                }
            }

            loadingDialog = builder.create()

            // Window flags are set before show. FLAG_NOT_FOCUSABLE keeps input focus off the
            // dialog, and the immersive flags hide the status and navigation bars on its window.
            if (isTranslucent) {
                loadingDialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                loadingDialog?.window?.decorView?.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
            loadingDialog?.show()
            Logger.debug("showBasicAlertDialog $message")
        }
    }

    /**
     * Each call restarts the timeout: the old job is cancelled first, then a countdown of
     * loadingTime, or 15000 ms when it is null, is started. For example, showLoading() followed by
     * showLoading(loadingTime = 5000) leaves only the 5000 ms countdown.
     */
    fun showLoading(isTranslucent: Boolean = false, loadingTime: Long? = null) {
        loadingTimer?.cancel()
        loadingTimer = TimerFlow.startCountDown(loadingTime ?: DEFAULT_LOADING_TIMEOUT_MS) {
            // At expiry the subclass closes itself first if the spinner is still up, and then the
            // spinner and its timer are cleared.
            if (loadingDialogLazy.value?.isShowing == true) {
                dismissDialog()
            }
            dismissLoading()
        }

        loadingDialogLazy.value?.also {
            // A transparent window background and zero dim leave only the spinner layout visible
            // over the screen.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setDimAmount(0.0f)
            it.showIfHidden()
        }

        // These flags are applied to the cached dialog after it is shown and are never cleared.
        // Once a translucent call has run, later calls with isTranslucent = false keep the flags.
        if (isTranslucent) {
            loadingDialogLazy.value?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            loadingDialogLazy.value?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }


    /**
     * Cancelling the timer here stops a pending timeout from calling dismissDialog after the
     * spinner was already closed.
     */
    fun dismissLoading() {
        loadingTimer?.cancel()
        loadingDialogLazy.value?.dismissIfShowing()
    }

    /**
     * Swaps the spinner image to a check animation, waits 700 ms, runs callback, restores the
     * spinner image and dismisses. The timer is cancelled at once. With no context nothing else
     * happens: callback is not run and the spinner stays up.
     */
    fun dismissLoadingWithCheck(callback: (() -> Unit)? = null) {
        loadingTimer?.cancel()
        context?.let { context ->
            val loadingImage = loadingDialogLazy.value
                ?.findViewById<ImageView>(R.id.loading_image)

            loadingImage?.let {
                // Disk and memory caches are both skipped for the check image, so it is loaded
                // fresh on each call.
                Glide.with(context).load(R.drawable.gif_check)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(loadingImage)
            }

            // Runs in the fragment's lifecycleScope on the main thread, so it is cancelled when
            // the fragment is destroyed and can touch views.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(700)
                if (isActive) {
                    callback?.invoke()
                    loadingImage?.let {
                        // The spinner dialog is reused, so the loading image is put back for the
                        // next showLoading call.
                        Glide.with(context).load(R.drawable.gif_loading).into(loadingImage)
                    }
                }
                dismissLoading()
            }
        }
    }

    /**
     * Inflates without attaching to container, because the dialog framework adds the returned root
     * itself. If an overridden setBinding does not keep the binding, nullableBinding is null and
     * no view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(
            DataBindingUtil.inflate(
                inflater,
                layoutId,
                container,
                false
            )
        )

        // Setting the view lifecycle owner lets LiveData bound in the layout update while the view
        // exists.
        nullableBinding?.lifecycleOwner = viewLifecycleOwner
        setupViews()
        return nullableBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }
}
