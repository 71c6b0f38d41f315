/*
 * Shows a device firmware version row whose status is a clickable update button, an updating note
 * or an up-to-date note. The constructor inflates the data-binding layout into this view and
 * applies the title attribute. bindDeviceInfo then fills in the version text, decides the status
 * and records it in needUpgrade. The click callback is stored separately and read only when the
 * status is clicked, so it can be registered before or after binding.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.FirmwareLabelBinding
import app.media.Utility
import app.util.setInvisible
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_object.FwUpgradeInfo
import com.ixvonor.elvoro.device.p2p.cmd.data.DeviceInfo
import logging.Logger

@StabilityInferred(parameters = 0)
class CustomFirmwareLabel : ConstraintLayout {
    var needUpgrade = false
    private var firmwareUpdateClickListener: (() -> Unit)? = null
    val binding: FirmwareLabelBinding
    var deviceId = ""

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(inflater, R.layout.view_firmware_label, this, true)
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomLabel
            )
            val attrCount = styledAttrs.indexCount
            for (i in 0 until attrCount) {
                when (val attr = styledAttrs.getIndex(i)) {
                    // This is an index within the CustomLabel attributes; the others are ignored.
                    18 -> {
                        binding.firmwareLabelTitle.setText(
                            styledAttrs.getString(
                                attr
                            )
                        )
                    }
                }
            }
            styledAttrs.recycle()
        }
    }

    fun clearText() {
        binding.firmwareLabelText.text = ""
        binding.firmwareLabelStatus.text = ""
    }

    /**
     * Checks only the version text, which bindDeviceInfo fills and clearText empties.
     */
    fun hasText(): Boolean {
        return binding.firmwareLabelText.text.isNotEmpty()
    }

    fun bindDeviceInfo(deviceInfo: DeviceInfo, fwUpgradeInfo: FwUpgradeInfo? = null) {
        Logger.info("setFirmwareLabelText(), deviceInfo $deviceInfo")
        // Joins VER and LIB with a hyphen, so 1.2 and 3 give 1.2-3.
        val deviceVer = deviceInfo.VER + "-" + deviceInfo.LIB
        binding.firmwareLabelText.text = deviceVer
        // Versions are compared as floats, so toFloat throws NumberFormatException if any of the
        // four strings is not a number.
        val hasNewVersion = deviceInfo.NEW_VER.toFloat() > deviceInfo.VER.toFloat() ||
                deviceInfo.NEW_LIB.toFloat() > deviceInfo.LIB.toFloat()

        val isUpdating = if (fwUpgradeInfo != null) {
            // Last update time < 2 hr
            (System.currentTimeMillis() - fwUpgradeInfo.lastUpdateTime) < (2 * 60 * 60 * 1000)
        } else {
            false
        }

        // There are three outcomes: a newer version with no recent upgrade shows the clickable
        // button, a newer version during an upgrade shows updating, and any other case shows up to
        // date.
        val isNeedUpgrade = hasNewVersion && !isUpdating
        needUpgrade = isNeedUpgrade
    
        if (isNeedUpgrade) {
            with(binding.firmwareLabelStatus) {
                textSize = Utility.dpToSp(13f, context)
                setText(context.getString(R.string.device_setting_update))
                setBackgroundResource(R.drawable.bg_text_contrast_theme)
                setOnClickListener {
                    firmwareUpdateClickListener?.invoke()
                }
            }
        } else {
            with(binding.firmwareLabelStatus) {
                textSize = Utility.dpToSp(13f, context)
                setText(context.getString(if (hasNewVersion) R.string.device_setting_updating else R.string.device_setting_up_to_date))
                // Clearing the background and the listener undoes an earlier bind that showed the
                // button, because the same view can be bound again.
                setBackgroundResource(0)
                setOnClickListener(null)
            }
        }
    }

    fun setFirmwareOnClickListener(listener: () -> Unit) {
        firmwareUpdateClickListener = listener
    }

    fun setFullLengthDividerVisibility(visible: Boolean) {
        // Exactly one of the two dividers is visible at a time.
        if (visible) {
            binding.customLabelDivider.setInvisible()
            binding.customLabelFullDivider.setVisible()
        } else {
            binding.customLabelDivider.setVisible()
            binding.customLabelFullDivider.setInvisible()
        }
    }

    @StabilityInferred(parameters = 0)
    class PreviewHolder(
        var context : Context
    ) {
        /**
         * The label is built without attributes, so the title attribute is not applied.
         */
        val label = CustomFirmwareLabel(context)
    }
}
