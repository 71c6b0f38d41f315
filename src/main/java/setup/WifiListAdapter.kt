/*
 * Binds the networks the camera reported to list rows and turns row taps into values on a channel
 * that a collector reads. Replacing the list redraws every row.
 */
package setup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WifiListItemBinding
import com.ixvonor.elvoro.data.data_object.WifiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** The camera's networks as rows (name, signal, lock); a tap hands the network to [itemClicks]. */
class WifiListAdapter(
    private val context: Context,
    private val scope: CoroutineScope,
    items: List<WifiItem>,
) : RecyclerView.Adapter<WifiListAdapter.Holder>() {

    class Holder(val binding: WifiListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * With unlimited capacity, send never suspends, and taps wait in order until they are
     * collected.
     */
    private val clicks = Channel<WifiItem>(Channel.UNLIMITED)

    var items: List<WifiItem> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Hands out the channel itself; with more than one receiver, each tap goes to only one of
     * them.
     */
    fun itemClicks() = clicks

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(WifiListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.setWifiName(item.ssid)
        holder.binding.setSignalLevel(item.signal)
        holder.binding.setLocked(item.isSecured())
        // Applies the new values now, so a recycled row doesn't keep the previous network's values
        // until the next frame.
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener { scope.launch { clicks.send(item) } }
    }

    override fun getItemCount() = items.size
}
