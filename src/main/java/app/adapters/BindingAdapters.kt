/*
 * Data-binding adapters for custom layout attributes: text and image resources, a continue
 * button's tint and enabled state, and password visibility for an input field and its toggle icon.
 * Each adapter is @JvmStatic so generated binding code can call it, and the top-level extensions
 * call the same functions from code.
 */
package app.adapters

import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.ixvonor.elvoro.R

object BindingAdapters {
    @JvmStatic
    @BindingAdapter("bindText")
    fun bindTextResource(view: TextView, resource: Int) {
        // A value of 0 means no resource, so the current text stays.
        if (resource != 0) {
            view.setText(resource)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["continueEnable"])
    fun setContinueEnabled(button: MaterialButton, isEnable: Boolean) {
        // The tint is yellow when enabled and gray when not, and it is set together with isEnabled
        // so the look and the clickability match.
        if (isEnable) {
            button.backgroundTintList = ContextCompat.getColorStateList(
                button.context, R.color.yellow_elvoro
            )
        } else {
            button.backgroundTintList = ContextCompat.getColorStateList(
                button.context, R.color.gray_e5
            )
        }
        button.isEnabled = isEnable
    }

    @JvmStatic
    @BindingAdapter("editVisible")
    fun setEditVisible(editText: EditText, isVisible: Boolean) {
        if (isVisible) {
            // VISIBLE_PASSWORD shows the characters and PASSWORD masks them; both keep the text
            // input class.
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    @JvmStatic
    @BindingAdapter("passwordVisible")
    fun setPasswordVisible(imageView: ImageView, isVisible: Boolean) {
        // Picks one of two literal drawable ids according to isVisible.
        if (isVisible) {
            imageView.setImageResource(2131231388)
        } else {
            imageView.setImageResource(2131231387)
        }
    }


    @JvmStatic
    @BindingAdapter("bindImage")
    fun bindImage(view: ImageView, resource: Int) {
        // A resource of 0 skips the Glide load and keeps the current image.
        if (resource != 0) {
            Glide.with(view.context)
                .load(resource)
                .into(view)
        }
    }
}

/** The extension forms of the adapters above, as the onboarding pages call them. */
fun TextView.bindTextResource(resource: Int) = BindingAdapters.bindTextResource(this, resource)

fun ImageView.bindImage(resource: Int) = BindingAdapters.bindImage(this, resource)
