/*
 * A switch row with a title, content text, icon, optional blue wording, a lock image and an
 * overlay view that covers the row when it is disabled. The locked flag is set by lock or
 * setLocked and cleared by setEnable(true). The flag is only reported through isLocked and does
 * not itself block input. blockSwitchTouch stops the user from toggling the switch, while
 * setChecked and the checked-change listener still work from code.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.PetTypeHelper
import app.databinding.SoldeNorLabelBinding
import app.util.setGone
import app.util.setVisible

class SoldeNorLabel constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    lateinit var binding: SoldeNorLabelBinding
    private var locked = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_smart_alert_label, this, true)
        attrs?.also {
            val styledAttributes =
                context.obtainStyledAttributes(it, R.styleable.SoldeNorLabel)
            val n = styledAttributes.indexCount
            for (i in 0 until n) {
                val attr = styledAttributes.getIndex(i)
                // Raw styleable indices are used here. Index 0 is the blue wording, which is shown
                // only when its string is non-null; 1 is the content, 2 is the icon resource and 3
                // is the title.
                when (attr) {
                    0 -> {
                        styledAttributes.getString(attr)?.also { text: String ->
                            binding.blueWordTextView.text = text
                            binding.blueWordTextView.setVisible()
                        }

                    }
                    1 -> {                        binding.content.text = styledAttributes.getString(attr)
                    }
                    2 -> {
                        binding.icon.setImageResource(styledAttributes.getResourceId(attr, 0))
                    }
                    3 -> {
                        binding.title.text = styledAttributes.getString(attr)
                    }
                }
            }
            styledAttributes.recycle()
        }
    }

    private fun setLabelVisibility(hasFeature: Boolean) {
        if (hasFeature) {
            binding.layout.setVisible()
        } else {
            binding.layout.setGone()
        }
    }

    /**
     * The listener returns true for every event, so the switch never receives touches. Its state
     * can then change only through setChecked.
     */
    fun blockSwitchTouch() {
        binding.switchCompat.setOnTouchListener { view, event ->
            consumeTouch(
                view,
                event
            )
        }
    }

    fun isSwitchChecked(): Boolean {
        return binding.switchCompat.isChecked
    }

    fun isLocked(): Boolean {
        return locked
    }

    fun showWording(visible: Boolean, wording: String) {
        // Showing the wording hides the lock image, but the locked flag stays unchanged. Hiding
        // the wording leaves the lock image as it is.
        if (visible) {
            binding.blueWordTextView.setVisible()
            binding.blueWordTextView.text = wording
            binding.lockImage.setGone()
        } else {
            binding.blueWordTextView.setGone()
        }
    }

    fun setNannyContent(
        fnPetType: PetTypeHelper.SingleNannyState,
        dogRes: Int,
        catRes: Int
    ) {
        // Chooses the dog or cat string resource for the content text based on the nanny state.
        when (fnPetType) {
            PetTypeHelper.SingleNannyState.DOG_NANNY -> {
                setContent(context.getString(dogRes))
            }
            PetTypeHelper.SingleNannyState.CAT_NANNY -> {
                setContent(context.getString(catRes))
            }
        }
    }

    /**
     * setEnable(true) undoes this by hiding the lock image and clearing the flag, but it does not
     * bring the wording back.
     */
    fun lock() {
        binding.blueWordTextView.setGone()
        binding.lockImage.setVisible()
        locked = true
    }

    fun setChecked(isCheck: Boolean) {
        binding.switchCompat.isChecked = isCheck
    }

    fun setContent(contentString: String) {
        binding.content.text = contentString
    }

    fun setDisableClickListener(listener: View.OnClickListener?) {
        binding.disableView.setOnClickListener(listener)
    }

    /**
     * Disabling only shows the overlay, which takes clicks through setDisableClickListener; the
     * lock image and flag are left as they are. Enabling hides the overlay and the lock image and
     * clears the flag.
     */
    fun setEnable(isEnable: Boolean) {
        if (isEnable) {
            binding.disableView.setGone()
            binding.lockImage.setGone()
            locked = false
        } else {
            binding.disableView.setVisible()
        }
    }

    fun setIcon(resId: Int) {
        binding.icon.setImageResource(resId)
    }

    /**
     * Changes only the flag; the lock image and wording stay as they are.
     */
    fun setLocked(b: Boolean) {
        locked = b
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.switchCompat.setOnCheckedChangeListener(listener)
    }

    fun setSwitchVisibility(visible: Boolean) {
        if (visible) {
            binding.switchCompat.setVisible()
        } else {
            binding.switchCompat.setGone()
        }
    }

    fun setTitle(titleString: String) {
        binding.title.text = titleString
    }

    companion object {
        /**
         * Ignores its arguments and always reports the event as consumed.
         */
        private fun consumeTouch(view: View, event: MotionEvent): Boolean {
            return true
        }
    }


}
