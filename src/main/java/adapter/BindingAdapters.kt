/*
 * Data-binding adapters that turn bound values into view state: text alignment, a wifi signal icon
 * chosen by range, an enabled or dimmed look, a count for a custom button, group visibility from a
 * list size, and a formatted device name. Each is a static function, so the generated binding code
 * can call it directly, and they share no state.
 */
package adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.widget.CrBtnTextView

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("alignCenter")
    fun setAlignCenter(tv: TextView, alignCenter: Boolean) {
        if (alignCenter) {
            tv.gravity = Gravity.CENTER
        } else {
            tv.gravity = Gravity.START
        }
    }

    @JvmStatic
    @BindingAdapter("wifiSignal")
    fun setWifiSignalIcon(iv: ImageView, signal: Int) {
        iv.setImageResource(R.drawable.ic_wifi_signal_4)
        // Positive values and negative values are mapped through separate ranges
        val res = when (signal) {
            in 80..Int.MAX_VALUE,
            in -50..0 -> {
                // Both 0 and strong negative readings land here, so 90 and -40 both show four
                // bars.
                R.drawable.ic_wifi_signal_4
            }
            in 66 .. 79,
            in -65 .. -51 -> {
                R.drawable.ic_wifi_signal_3
            }
            in 51 .. 65,
            in -80 .. -66 -> {
                R.drawable.ic_wifi_signal_2
            }
            else -> {
                // Everything outside the listed ranges lands here, such as 40, 1 or -90, so they
                // show one bar.
                R.drawable.ic_wifi_signal_1
            }
        }

        iv.setImageResource(res)
    }

    @JvmStatic
    @BindingAdapter("enableFunction")
    fun setEnableFunction(view: View, isEnable: Boolean) {
        if (isEnable) {
            view.isEnabled = true
            view.alpha = 1f
        } else {
            view.isEnabled = false
            // Disabling blocks input, and half opacity makes that state visible.
            view.alpha = 0.5f
        }
    }

    @JvmStatic
    @BindingAdapter("eventCount")
    fun setEventCount(customView: CrBtnTextView, count: Int) {
        customView.count = count
        // The count is set first, so updateCount reads the new value.
        customView.updateCount()
    }

    @JvmStatic
    @BindingAdapter("deviceListSize")
    fun setDeviceListSize(view: ViewGroup, size: Int?) {
        // A null size leaves visibility as it was, and only two or more devices show the group, so
        // a size of 1 hides it.
        size?.let { it ->
            if (it > 1) {
                view.setVisible()
            } else {
                view.setGone()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("deviceName")
    fun setDeviceName(textView: TextView, name: String?) {
        // The name fills the resource's format string using the default locale.
        textView.text = String.format(textView.context.getString(R.string.live_connect_elvoro), name)
    }

}

/** The extension form of setEnableFunction, as the live page calls it. */
fun android.view.View.setEnableFunction(isEnabled: Boolean) = BindingAdapters.setEnableFunction(this, isEnabled)
