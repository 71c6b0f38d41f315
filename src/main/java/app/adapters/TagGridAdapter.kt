package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import app.databinding.TaggingGridItemBinding
import app.util.setDebouncedClickListener
import app.util.setVisible
import com.ixvonor.elvoro.data.data_object.EventTaggingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Adapter for the behavior tagging grid.
 * Emits each clicked tag through a SharedFlow.
 */
class TagGridAdapter(
    val taggingList: List<EventTaggingItem>,
    private val lifecycleScope: LifecycleCoroutineScope,
) : BaseAdapter() {

    companion object {
        /**
         * Deselects all buttons of the opposite type:
         * * If it's a mutual button, all non-mutual buttons need to be deselected
         * * If it's a non-mutual button, all mutual buttons need to be deselected
         * * If it's an 'other' button, do nothing
         * @param button Button changed
         * @return Whether anything changed as a side-effect
         */
        fun deselectOthers(
            button: EventTaggingItem,
            taggingList: List<EventTaggingItem>
        ): Boolean {
            // Items of taggingList are changed in place. An unselected button changes nothing, so
            // deselecting never cascades. Returns true only if another item was cleared.
            var needsUpdate = false
            // Normal tag
            if (button.isMutualButton) {
                if (button.isSelected) {
                    // Clear every single non mutual button that's selected
                    taggingList.forEach {
                        if (!it.isMutualButton && it.isSelected) {
                            needsUpdate = true
                            it.isSelected = false
                        }
                    }
                }
            } else if (button.isOtherButton) {
                // No-Op
            } else {
                // Exclusive tag
                if (button.isSelected) {
                    // Loop through all mutual exclusive buttons
                    taggingList.forEach {
                        // Clear every single mutual button that's selected
                        if (it.isMutualButton && it.isSelected) {
                            needsUpdate = true
                            it.isSelected = false
                        }
                    }
                }
            }
            return needsUpdate
        }
    }

    // MutableSharedFlow to expose events when a tag is clicked.
    val tagEvents: MutableSharedFlow<EventTaggingItem> = MutableSharedFlow()

    /**
     * Returns the total number of items in the grid.
     * Delegates to the size of the taggingList.
     */
    override fun getCount(): Int = taggingList.size

    /**
     * Returns the item at the specified position in the grid.
     * @param position The position of the item to retrieve.
     */
    override fun getItem(position: Int): Any = taggingList[position]

    /**
     * Returns the row id associated with the specified position in the list.
     */
    override fun getItemId(position: Int): Long = 0


    /**
     * Get a View that displays the data at the specified position in the data set.
     * This method inflates a new view, binds the tag, and sets a click listener.
     *
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Inflate the DataBinding layout for the tag item
        val tagBinding = TaggingGridItemBinding.inflate(
            LayoutInflater.from(parent?.context), parent, false
        )

        // Get the current tag object
        val tag = taggingList[position]

        // Bind the tag's text and initial selected state to the layout
        tagBinding.tagText.text = tag.tagText
        tagBinding.tagged = tag.isSelected

        // Show the pen icon for the 'Other' button
        if (tag.isOtherButton) {
            // This is only ever shown, never hidden. Each getView inflates a fresh binding, so the
            // other tags keep the layout's own visibility.
            tagBinding.tagPen.setVisible()
        }

        // Show the custom text when one is set
        if (tag.otherText.isNotEmpty()) {
            // A non-empty otherText replaces the tagText set above.
            tagBinding.tagText.text = tag.otherText
        }

        // Set up the click listener using the DSL extension fun
        tagBinding.tagText.setDebouncedClickListener {
            // The new state is worked out before any change. 'Other' tags are emitted with
            // isSelected left as it was.
            val currentlySelected = !tag.isSelected
            // 'Other' buttons are not toggled here
            if (!tag.isOtherButton) {
                tagBinding.tagged = currentlySelected
                tag.isSelected = currentlySelected
            }
            // The unique mutual and exclusive logic.
            if (deselectOthers(tag, taggingList)) {
                notifyDataSetChanged()
            }
            // MutableSharedFlow() has no replay or buffer, so emit suspends until every current
            // subscriber receives the tag. A tag emitted while nothing collects is dropped.
            lifecycleScope.launch(Dispatchers.Main) {
                tagEvents.emit(tag)
            }
        }

        // Return the root view of the DataBinding layout
        return tagBinding.root
    }
}
