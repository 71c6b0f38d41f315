/*
 * Lists a camera tile followed by image thumbnails and keeps one image selected, so image i in the
 * URI list sits at adapter position i+1. Tapping a thumbnail sends its URI to loadCropViewImage
 * and redraws the old and new selected cells, while the camera tile calls launchCamera. New lists
 * go through replaceItems, which rechecks the selection against the new list before storing it and
 * refreshing every cell.
 */
package app.photo.picker

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AlbumCameraItemBinding
import app.databinding.AlbumPhotoItemBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setVisible
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R

class PhotoPickerAdapter(
    val context: Context, val items: ArrayList<Uri>,
    val loadCropViewImage: (imageUri: Uri?) -> Unit,
    val launchCamera: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_CAMERA = 0
        private const val TYPE_IMAGE = 1
    }

    /**
     * selectedUri drives the highlight, and selectedIndex holds its adapter position, so 1 means
     * the first image rather than the camera tile.
     */
    private var selectedUri: Uri? = null
    private var selectedIndex = 1
    private var displayItems = items

    inner class CameraViewHolder(
        private val binding: AlbumCameraItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindCamera() {
            binding.cameraLayout.setDebouncedClickListener {
                launchCamera.invoke()
            }
        }
    }

    inner class ImageViewHolder(
        private val binding: AlbumPhotoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * position is the adapter position captured when the cell is bound, and it is compared
         * with selectedIndex on each tap.
         */
        fun bindImage(imageUri: Uri?, position: Int) {
            Glide.with(context).load(imageUri).placeholder(R.drawable.ic_pet_default_generic)
                .override(360, 360).into(binding.itemPhoto)

            if (imageUri == selectedUri) {
                binding.itemSelectedView.setVisible()
            } else {
                binding.itemSelectedView.setGone()
            }

            binding.photoLayout.setDebouncedClickListener {
                // Tapping the cell that is already selected does nothing.
                if (position != selectedIndex) {
                    loadCropViewImage.invoke(imageUri)

                    val previousUri = selectedUri
                    selectedUri = imageUri
                    selectedIndex = position
                    // indexOf gives a list index, so +1 turns it into an adapter position: a
                    // previous URI at index 2 refreshes position 3, and a URI not in the list
                    // gives -1+1 = 0, the camera tile.
                    notifyItemChanged(displayItems.indexOf(previousUri) + 1)
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return displayItems.size + 1  // +1 for camera
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_CAMERA else TYPE_IMAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list the item count is 1, so the only position is 0, the camera tile.
        if (displayItems.isEmpty()) {
            (holder as CameraViewHolder).bindCamera()
        } else if (!displayItems.isEmpty() && position == 0) {
            (holder as CameraViewHolder).bindCamera()
        } else {
            // Shifts back past the camera tile, so position 1 reads displayItems[0].
            val imagePosition = position - 1
            (holder as ImageViewHolder).bindImage(displayItems[imagePosition], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == TYPE_CAMERA) {
            val binding = AlbumCameraItemBinding.inflate(inflater, parent, false)
            CameraViewHolder(binding)
        } else {
            val binding = AlbumPhotoItemBinding.inflate(inflater, parent, false)
            ImageViewHolder(binding)
        }
    }

    /**
     * An empty list clears the selection and sends null to the crop view. A list without the
     * current URI selects its first entry at position 1. Otherwise selectedIndex becomes the URI's
     * new index plus one.
     */
    fun updateSelection(items: ArrayList<Uri>) {
        if (items.isEmpty()) {
            selectedUri = null
            loadCropViewImage.invoke(null)
            selectedIndex = 1
        } else if (!items.contains(selectedUri)) {
            selectedUri = items[0]
            loadCropViewImage.invoke(selectedUri)
            selectedIndex = 1
        } else {
            selectedIndex = items.indexOf(selectedUri) + 1
        }
    }

    fun replaceItems(items: ArrayList<Uri>) {
        // This runs before displayItems is swapped so that the callback and index reflect the
        // incoming list.
        updateSelection(items)
        displayItems = items
        notifyDataSetChanged()
    }
}
