/*
 * A ConstraintLayout tile for one home-screen device slot, with a name, a preview image, an on/off
 * switch and a play or add button. initUi gives the tile its slot index and listener and decides
 * whether it is a device tile, the "add" tile or hidden. setConnectStatus and setCheck then feed
 * in the P2P status and switch state, and setConnectStatusUI and loadImage turn these into
 * visibility changes and a Glide image choice. p2pStatus gates the switch, and viewType remembers
 * the last image type so repeats are skipped. Taps on the image and changes of the switch go out
 * through ViewListener with the slot index.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.ixvonor.elvoro.ElvoroApp
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.Device
import com.ixvonor.elvoro.device.p2p.P2PStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.databinding.HomeLiveBinding as ViewHomeLiveBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setInvisible
import app.common.core.extension.setBackgroundTint
import app.util.setVisible
import logging.Logger
import java.io.File

class CustomHomeLive(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    companion object {
        private const val TAG = "CustomHomeLive"
    }

    /**
     * Both callbacks receive the index given to initUi, which stays -1 if initUi has not run.
     */
    interface ViewListener {
        fun onLiveClick(index: Int)
        fun onSwitchChanged(index: Int, isOn: Boolean)
    }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this tile.
     */
    val binding: ViewHomeLiveBinding = DataBindingUtil.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.view_home_live, this, true
    )

    private var index = -1
    private var p2pStatus: P2PStatus = P2PStatus.None
    private var listener: ViewListener? = null
    /**
     * Set from the XML attributes in init; it picks the small drawables and keeps the play button
     * hidden when Connected.
     */
    private var smallLayout = false

    /**
     * Last non-null preview file passed to setConnectStatus; only the CAMERA_ON image uses it.
     */
    private var cachedImage: File? = null
    /**
     * Type of the image last requested from loadImage; it starts at NONE, so the first request for
     * any other type always loads.
     */
    private var viewType: CameraViewType = CameraViewType.NONE

    private var device: Device? = null

    enum class CameraViewType {
        NONE, CAMERA_ON, CAMERA_OFF, P2P_CONNECTING, P2P_CONNECT_FAIL
    }

    /**
     * Every status except Connected hides the switch and play button. None, InitSuccess, InitFail,
     * Connecting and Disconnect show the connecting image, while ConnectAuthFail, ConnectFail and
     * ConnectTimeout show the fail image; any other status changes nothing.
     */
    private fun setConnectStatusUI(p2pStatus: P2PStatus) {
        when (p2pStatus) {
            P2PStatus.None -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECTING)
            }
            P2PStatus.InitSuccess -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECTING)
            }
            P2PStatus.InitFail -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECTING)
            }
            P2PStatus.Connected -> {
                // A hidden switch means setCheck has not yet chosen an on/off image, so the
                // preview is shown; if the switch is visible, the image setCheck picked is kept.
                if (binding.homeLiveSwitchCompat.isVisible.not()) {
                    loadImage(CameraViewType.CAMERA_ON)
                }

                // play button view
                if (!smallLayout && viewType == CameraViewType.CAMERA_ON) {
                    with(binding.homeLivePlayImageView) {
                        setBackgroundResource(R.drawable.ic_play_live)
                        this.setVisible()
                    }
                } else {
                    with(binding.homeLivePlayImageView) {
                        this.setGone()
                    }
                }
            }
            P2PStatus.Connecting -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECTING)
            }
            P2PStatus.Disconnect -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECTING)
            }
            P2PStatus.ConnectAuthFail -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECT_FAIL)
            }
            P2PStatus.ConnectFail -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECT_FAIL)
            }
            P2PStatus.ConnectTimeout -> {
                with(binding.homeLiveSwitchCompat) {
                    this.setInvisible()
                }
                with(binding.homeLivePlayImageView) {
                    this.setGone()
                }
                loadImage(CameraViewType.P2P_CONNECT_FAIL)
            }
            else -> {}
        }
    }

    init {
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(it, R.styleable.HomeLiveViewAttrs)
            val count = typedArray.indexCount
            for (i in 0 until count) {
                val attr = typedArray.getIndex(i)
                // attribute indexes within HomeLiveViewAttrs
                when (attr) {
                    3 -> {
                        binding.elvoroNameTextview.text = typedArray.getString(attr)
                    }
                    2 -> {
                        binding.homeLiveImageView.setImageResource(typedArray.getResourceId(attr, 0))
                    }
                    1 -> {
                        // Small layout gives the name the full width (1f instead of 0.25f) and
                        // 13dp text instead of 15dp.
                        smallLayout = typedArray.getBoolean(attr, false)
                        val params = binding.elvoroNameTextview.layoutParams as LayoutParams
                        params.matchConstraintPercentWidth = if (smallLayout) 1f else 0.25f
                        binding.elvoroNameTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            if (smallLayout) 13f else 15f
                        )
                    }
                }
            }
            // Recycled once, after every attribute has been read.
            typedArray.recycle()
        }

        binding.homeLiveImageView.setDebouncedClickListener {
            Logger.info("$TAG homeLiveImageView click($index), viewType=$viewType")
            // Taps are ignored while the tile shows the camera-off image.
            if (viewType != CameraViewType.CAMERA_OFF) {
                listener?.onLiveClick(index)
            }
        }

        // This also fires when setCheck changes isChecked in code, not only on user taps.
        binding.homeLiveSwitchCompat.setOnCheckedChangeListener { compoundButton, isOn ->
            Logger.info("$TAG homeLiveSwitchCompat click($index), isOn=$isOn, viewType=$viewType")
            listener?.onSwitchChanged(index, isOn)
        }
    }

    /**
     * The switch is visible only while Connected; in any other status it is hidden and isOn is
     * ignored.
     */
    fun setCheck(isOn: Boolean) {
        binding.homeLiveSwitchCompat.visibility = if (p2pStatus == P2PStatus.Connected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        if (p2pStatus == P2PStatus.Connected) {
            // The value is set only when it differs, so the change listener is not triggered again
            // for a state it already reported.
            if (binding.homeLiveSwitchCompat.isChecked != isOn) {
                Logger.info("$TAG setCheck($index) ," + isOn)
                binding.homeLiveSwitchCompat.isChecked = isOn
            }
            loadImage(if (isOn) CameraViewType.CAMERA_ON else CameraViewType.CAMERA_OFF)
        }
    }

    fun setConnectStatus(data: Pair<P2PStatus, File?>) {
        // True when the incoming status is one of the waiting states that show the connecting
        // image.
        var isNone = data.first == P2PStatus.None || data.first == P2PStatus.InitSuccess ||
                data.first == P2PStatus.InitFail || data.first == P2PStatus.Connecting ||
                data.first == P2PStatus.Disconnect
        // True when the stored status is a failure, with Disconnect counted as one.
        var isFailed = p2pStatus == P2PStatus.ConnectFail || p2pStatus == P2PStatus.ConnectAuthFail ||
                p2pStatus == P2PStatus.ConnectTimeout || p2pStatus == P2PStatus.Disconnect
        // E.g. stored ConnectFail with incoming Connecting is ignored, so the fail image stays;
        // stored Connected with incoming Disconnect is applied and shows the connecting image.
        val isIgnore = isNone && isFailed

        // The switch is hidden for any non-Connected input, even when the rest of the update is
        // skipped below.
        if (data.first != P2PStatus.Connected) {
            binding.homeLiveSwitchCompat.setInvisible()
        }
        if (data.first == p2pStatus || isIgnore) {
            return
        }

        Logger.info("$TAG setConnectStatus($index) ${data.first} ${binding.homeLiveSwitchCompat.isChecked}")
        p2pStatus = data.first
        // A null file keeps the earlier preview rather than clearing it.
        data.second?.let { cachedImage = it }
        setConnectStatusUI(data.first)
        return
    }

    /**
     * E.g. with deviceSize 2, indexes 0 and 1 are device tiles, index 2 is the add tile with a
     * plus icon, and index 3 or more is hidden.
     */
    fun initUi(index: Int, deviceSize: Int, listener: ViewListener) {
        Logger.info("$TAG initUi($index), deviceSize= $deviceSize")
        if (ElvoroApp.shouldUpdateDeviceCount()) {
            ElvoroApp.updateDeviceCount(deviceSize)
        }
        this.listener = listener
        this.index = index
        if (index > deviceSize) {
            binding.homeEnterLiveUi.setInvisible()
        } else {
            if (index == deviceSize) {
                binding.homeEnterLiveUi.setVisible()

                binding.homeEnterLiveUi.setBackgroundTint(colorRes = R.color.gray_e5)
                binding.homeLivePlayImageView.setBackgroundResource(R.drawable.ic_add_black_24dp)
                binding.homeLivePlayImageView.setVisible()

            } else if (index < deviceSize) {
                binding.homeEnterLiveUi.setBackgroundTint(colorRes = R.color.yellow_light)
                binding.homeEnterLiveUi.setVisible()

                // initUi HomeLive to none
                setConnectStatus(Pair(P2PStatus.None, null))
            }
        }
    }

    /**
     * Returning early on the same type stops repeated status updates from restarting Glide, but a
     * new cachedImage is not shown while the type stays CAMERA_ON.
     */
    private fun loadImage(viewType: CameraViewType) {
        if (this.viewType == viewType) {
            return
        }
        this.viewType = viewType

        val glideRequest = Glide.with(context)
            .load(
                when (viewType) {
                    CameraViewType.CAMERA_ON -> {
                        // The cached file is used only if it still exists on disk; otherwise the
                        // fallback drawable is chosen by layout size and device.
                        cachedImage?.let {
                            if (it.exists()) {
                                it
                            } else {
                                when {
                                    smallLayout -> R.drawable.img_home_live_play_small
                                    // A null device gives false here, so the mini drawables are
                                    // used until setDevice supplies one.
                                    device?.isNotMini() == true -> R.drawable.img_home_live_play_big_elvoro
                                    else -> R.drawable.img_home_live_play_big_mini
                                }
                            }
                        } ?: run {
                            when {
                                smallLayout -> R.drawable.img_home_live_play_small
                                device?.isNotMini() == true -> R.drawable.img_home_live_play_big_elvoro
                                else -> R.drawable.img_home_live_play_big_mini
                            }
                        }
                    }
                    CameraViewType.CAMERA_OFF -> {
                        when {
                            smallLayout -> R.drawable.img_home_live_off_small
                            device?.isNotMini() == true -> R.drawable.img_home_live_off_big_elvoro
                            else -> R.drawable.img_home_live_off_big_mini
                        }
                    }
                    CameraViewType.P2P_CONNECTING -> {
                        when {
                            smallLayout -> R.drawable.gif_home_live_connecting_small
                            device?.isNotMini() == true -> R.drawable.gif_home_live_connecting_big_elvoro
                            else -> R.drawable.gif_home_live_connecting_big_mini
                        }
                    }
                    CameraViewType.P2P_CONNECT_FAIL -> {
                        when {
                            smallLayout -> R.drawable.img_home_live_fail_small
                            device?.isNotMini() == true -> R.drawable.img_home_live_fail_big_elvoro
                            else -> R.drawable.img_home_live_fail_big_mini
                        }
                    }
                    CameraViewType.NONE -> {
                        when {
                            smallLayout -> R.drawable.gif_home_live_connecting_small
                            device?.isNotMini() == true -> R.drawable.gif_home_live_connecting_big_elvoro
                            else -> R.drawable.gif_home_live_connecting_big_mini
                        }
                    }
                }
            ).apply(RequestOptions.bitmapTransform(RoundedCorners(20)))

        // The placeholder is picked by the same layout and device rules and is shown while the
        // main image loads.
        glideRequest.placeholder(
            when {
                smallLayout -> R.drawable.img_home_live_connecting_small
                device?.isNotMini() == true -> R.drawable.img_home_live_connecting_big_elvoro
                else -> R.drawable.img_home_live_connecting_big_mini
            }
        ).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.homeLiveImageView)

        Logger.debug("$TAG loadImage($index) $viewType ${binding.homeLiveSwitchCompat.isChecked()}")
    }

    /**
     * Changing the device does not reload the image; only later loadImage calls use it, and a null
     * device clears the name to empty text.
     */
    fun setDevice(device: Device?) {
        this.device = device
        binding.elvoroNameTextview.text = device?.deviceName ?: ""
    }

    /**
     * Unlike initUi, this accepts null, which stops all click and switch callbacks.
     */
    fun setListener(listener: ViewListener?) {
        this.listener = listener
    }
}
