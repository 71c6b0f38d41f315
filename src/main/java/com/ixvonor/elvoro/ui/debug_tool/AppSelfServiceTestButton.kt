/*
 * A ConstraintLayout that inflates a data-bound layout holding one test button and attaches that
 * layout to itself. A nested builder creates one instance and configures its button through
 * chained calls. Callers chain setText, setEnabled and setClickListener on the Builder, then read
 * button. setButtonEnable toggles the same button afterwards.
 */
package com.ixvonor.elvoro.ui.debug_tool

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixvonor.elvoro.R
import app.databinding.SelfServiceTestButtonBinding
import app.util.setDebouncedClickListener

class AppSelfServiceTestButton(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    val binding: SelfServiceTestButtonBinding
    init {
        // With attachToParent set to true, the inflated layout becomes a child of this view, and
        // binding reaches its views directly.
        binding = DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.view_self_service_test_button,
            this,
            true
        )
        binding.testButton.isEnabled = true
    }

    fun setButtonEnable(
        isEnable: Boolean,
    ) {
        binding.testButton.isEnabled = isEnable
    }

    class Builder(
        context: Context
    ) {
        var context: Context = context

        /**
         * Only the builder's init assigns this. Every setter changes this same instance, so
         * setters can run in any order before button is read.
         */
        var button: AppSelfServiceTestButton
            private set

        init {
            button = AppSelfServiceTestButton(this.context)
        }

        fun setEnabled(
            isEnable: Boolean,
        ): Builder {
            button.binding.testButton.isEnabled = isEnable
            return this
        }

        fun setClickListener(
            listener: (View) -> Unit,
        ): Builder {
            // The caller's listener is wrapped in the debounced click listener rather than set
            // directly on the button.
            button.binding.testButton.setDebouncedClickListener { view ->
                listener.invoke(view)
            }
            return this
        }

        fun setText(
            text: String
        ) : Builder {
            button.binding.testButton.text = text
            return this
        }
    }
}
