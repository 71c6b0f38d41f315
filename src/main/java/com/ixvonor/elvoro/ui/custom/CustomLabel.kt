/*
 * Defines a reusable settings-style row that inflates a data-bound layout into a ConstraintLayout,
 * setting it up once from XML attributes and then at run time through setters. The constructor
 * first calls setGone on the icon, arrow and text views, then walks the styled attributes in the
 * order the TypedArray reports them, so each attribute only turns its own part on or off. The
 * titleEnabled, locked and marquee fields sit alongside the view states; setTitleEnable, lock and
 * applyMarquee keep them in step. The nested builder wraps a label made without attributes and
 * changes its views directly, returning itself for chaining.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.LabelBinding
import app.util.applyUnderline
import app.util.getColorCompat
import app.util.setGone
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.util.PetTypeHelper

class CustomLabel : ConstraintLayout {
    /**
     * Runs after the superclass constructor and before the constructor body, so the body below can
     * use binding; context here is the View's own context. Passing this with true attaches the
     * inflated layout as a child of the label.
     */
    val binding = DataBindingUtil.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.view_label,
        this,
        true
    ) as LabelBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding.customLabelIcon.setGone()
        binding.customLabelArrow.setGone()
        binding.customLabelText.setGone()
        // With no AttributeSet, as when the builder creates the label, only the three setGone
        // calls above take effect.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomLabel)
            val count = a.indexCount
            // indexCount and getIndex list only the attributes actually set in XML, so absent
            // attributes leave the defaults alone.
            for (i in 0 until count) {
                // attr is the raw position within the CustomLabel styleable array, and each branch
                // matches one of those positions; positions not listed, such as 0, are ignored.
                when (val attr = a.getIndex(i)) {
                    1 -> {
                        // Goes through setText, so the text view is made visible and applyMarquee
                        // runs; a missing string becomes an empty one.
                        setText(a.getString(attr) ?: "")
                    }
                    2 -> {
                        binding.labelLayout.setBackgroundColor(
                            a.getColor(
                                attr,
                                ContextCompat.getColor(context, R.color.white)
                            )
                        )
                    }
                    3 -> {
                        val premiumText = a.getString(attr)
                        // A null or empty string leaves the button as the layout declares it; only
                        // a non-empty value sets its text and calls setVisible.
                        if (premiumText?.isNotEmpty() == true) {
                            binding.customLabelBasicButton.text = premiumText
                            binding.customLabelBasicButton.setVisible()
                        }
                    }
                    4 -> {
                        // A missing resource falls back to id 0, yet the icon is still made
                        // visible.
                        binding.customLabelIcon.setImageResource(
                            a.getResourceId(
                                attr,
                                0
                            )
                        )
                        binding.customLabelIcon.setVisible()

                    }
                    5 -> {
                        binding.iconRedDot.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    6 -> {
                        binding.customLabelPremium.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    7 -> {
                        // Only true changes the colour; false keeps the title colour from the
                        // layout.
                        if (a.getBoolean(attr, false)) {
                            binding.customLabelTitle.setTextColor(
                                getColorCompat(
                                    context,
                                    R.color.shopping_red
                                )
                            )
                        }
                    }
                    8 -> {
                        binding.customLabelArrow.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    9 -> {
                        // Only an explicit false calls setGone on both the common and lower
                        // dividers; true does nothing here.
                        if (!a.getBoolean(attr, false)) {
                            binding.customLabelCommonDivider.setGone()
                            binding.customLabelLowerDivider.setGone()
                        }
                    }
                    10 -> {
                        binding.customLabelDownArrow.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    11 -> {
                        // If this and position 9 are both set, the later index wins for the lower
                        // divider: 9 as false then 11 as true leaves the common divider gone and
                        // the lower one visible.
                        if (a.getBoolean(attr, false)) {
                            binding.customLabelCommonDivider.setGone()
                            binding.customLabelLowerDivider.setVisible()
                        }
                    }
                    12 -> {
                        binding.customLabelRadio.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    13 -> {
                        binding.customLabelSwitchCompat.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    14 -> {
                        if (a.getBoolean(attr, false)) {
                            binding.customLabelUpperDivider.setVisible()
                        }
                    }
                    15 -> {
                        if (a.getBoolean(attr, false)) {
                            binding.customLabelTitle.setTextColor(
                                getColorCompat(id = R.color.shopping_red)
                            )
                        }
                    }
                    16 -> {
                        binding.titleRedDot.visibility =
                            if (a.getBoolean(attr, false)) View.VISIBLE else View.GONE
                    }
                    17 -> {
                        // Stored before applyMarquee, so the underline is applied whether the text
                        // attribute was handled earlier or later in the loop: with the text first,
                        // setText ran applyMarquee while marquee was still false, and this call
                        // then applies it.
                        marquee = a.getBoolean(attr, false)
                        applyMarquee()
                    }
                    18 -> {
                        binding.customLabelTitle.text = a.getString(attr)
                    }
                }
            }
            a.recycle()
        }
    }

    val isIconRedDotVisible get() = binding.iconRedDot.visibility == View.VISIBLE
    /**
     * Only setTitleEnable writes this flag; it follows the alpha and colour given to the title.
     */
    var titleEnabled = true
        private set
    private var marquee = false
    /**
     * Set by lock and cleared only when setTitleEnable(true) runs; disabling the title leaves it
     * as it was.
     */
    var locked = false
    val isArrowVisible get() = binding.customLabelArrow.visibility == View.VISIBLE
    val isChecked get() = binding.customLabelSwitchCompat.isChecked
    val isTitleRedDotVisible get() = binding.titleRedDot.visibility == View.VISIBLE

    /**
     * Does nothing while marquee is false, and nothing undoes an underline once it has been
     * applied.
     */
    fun applyMarquee() {
        if (marquee) {
            binding.customLabelText.applyUnderline()
        }
    }

    fun setTitleForPetType(
        fnPetType: PetTypeHelper.SingleNannyState,
        dogTitleId: Int,
        catTitleId: Int
    ) {
        // Any value other than these two leaves the title unchanged.
        when (fnPetType) {
            PetTypeHelper.SingleNannyState.DOG_NANNY -> {
                this.setTitle(context.getString(dogTitleId))
            }
            PetTypeHelper.SingleNannyState.CAT_NANNY -> {
                this.setTitle(context.getString(catTitleId))
            }
        }
    }

    /**
     * Unlike setTitle, this also calls setVisible on the text view and reapplies the underline
     * when marquee is on.
     */
    fun setText(text: String) {
        binding.customLabelText.text = text
        binding.customLabelText.setVisible()
        applyMarquee()
    }
    fun setText(id: Int) {
        setText(context.getString(id))
    }

    fun setTitle(text: String) {
        binding.customLabelTitle.text = text
    }
    fun setTitleEnable(isEnable: Boolean) {
        // Enabling also calls setGone on the lock image and clears locked, but it does not bring
        // back the premium badge that lock took away.
        if (isEnable) {
            binding.customLabelTitle.alpha = 1F
            binding.customLabelTitle.setTextColor(getColorCompat(context, R.color.black))

            titleEnabled = true
            binding.customLabelLockImg.setGone()
            locked = false
        } else {
            // Disabling only dims the title and changes its colour; the lock image is shown only
            // by lock.
            binding.customLabelTitle.alpha = 0.5F
            binding.customLabelTitle.setTextColor(
                getColorCompat(
                    context,
                    R.color.app_light_text
                )
            )

            titleEnabled = false
        }
    }

    // Replaces the premium badge with the lock icon
    fun lock() {
        binding.customLabelPremium.setGone()
        binding.customLabelLockImg.setVisible()
        locked = true
    }

    fun setIcon(id: Int) {
        binding.customLabelIcon.setImageResource(id)
        binding.customLabelIcon.setVisible()
    }
    fun setIconRedDot(isVisible: Boolean) {
        if (isVisible) binding.iconRedDot.setVisible() else binding.iconRedDot.setGone()
    }
    fun setTitleRedDot(isVisible: Boolean) {
        if (isVisible) binding.titleRedDot.setVisible() else binding.titleRedDot.setGone()
    }

    fun setPremiumVisibility(visible: Boolean) {
        binding.customLabelPremium.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setArrowVisibility(visible: Boolean) {
        binding.customLabelArrow.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hideDividers() {
        binding.customLabelCommonDivider.setGone()
        binding.customLabelLowerDivider.setGone()
    }

    fun hideCommonDivider() {
        binding.customLabelCommonDivider.setGone()
    }

    fun hideUpperDivider() {
        binding.customLabelUpperDivider.setGone()
    }


    /**
     * The lower divider replaces the common one, as with the XML position 11 and the builder's
     * setDividersVisible(true).
     */
    fun showLowerDivider() {
        binding.customLabelCommonDivider.setGone()
        binding.customLabelLowerDivider.setVisible()
    }
    fun showUpperDivider() {
        binding.customLabelUpperDivider.setVisible()
    }

    /**
     * Each call, even with a null listener, sets the theme's selectableItemBackground drawable as
     * the foreground of the inflated layout's root. resolveAttribute is called with resolveRefs
     * true, so value.resourceId is the drawable to load.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        binding.root.foreground = AppCompatResources.getDrawable(context, value.resourceId)
    }

    fun setOnBasicButtonClickListener(listener: OnClickListener?) {
        binding.customLabelBasicButton.setOnClickListener(listener)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.customLabelSwitchCompat.setOnCheckedChangeListener(listener)
    }

    fun setOnRadioCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        binding.customLabelRadio.setOnCheckedChangeListener(listener)
    }

    fun setCheck(isCheck: Boolean) {
        binding.customLabelSwitchCompat.isChecked = isCheck
    }

    fun setRadioCheck(isCheck: Boolean) {
        binding.customLabelRadio.isChecked = isCheck
    }

    /**
     * Creates a label with no attributes, so its icon, arrow and text start out gone and marquee
     * is false. Its setters change the label's views directly and return the builder.
     */
    class CustomLabelBuilder(var context: Context) {
        val label = CustomLabel(context)

        /**
         * Returns an empty string whenever the text view is not VISIBLE, so a fresh label gives ""
         * even if its TextView holds stale text.
         */
        val text
            get() =
                if (label.binding.customLabelText.visibility != View.VISIBLE) ""
                else label.binding.customLabelText.text.toString()

        fun setTitle(text: String): CustomLabelBuilder {
            this.label.binding.customLabelTitle.text = text
            return this
        }

        fun setTitleRedDot(isVisible: Boolean): CustomLabelBuilder {
            this.label.setTitleRedDot(isVisible)
            return this
        }

        /**
         * Unlike CustomLabel.setText, this does not call applyMarquee; on a label built here
         * marquee is always false, so the result is the same.
         */
        fun setText(text: String): CustomLabelBuilder {
            this.label.binding.customLabelText.text = text
            this.label.binding.customLabelText.setVisible()
            return this
        }

        fun setText(id: Int): CustomLabelBuilder {
            return setText(context.getString(id))
        }

        fun setIcon(id: Int): CustomLabelBuilder {
            this.label.binding.customLabelIcon.setImageResource(id)
            this.label.binding.customLabelIcon.setVisible()
            return this
        }

        fun setArrowVisible(isVisible: Boolean): CustomLabelBuilder {
            this.label.binding.customLabelArrow.visibility =
                if (isVisible) View.VISIBLE else View.GONE
            return this
        }

        fun setUpperDividerVisible(visible: Boolean): CustomLabelBuilder {
            if (visible) this.label.binding.customLabelUpperDivider.setVisible()
            else this.label.binding.customLabelUpperDivider.setGone()
            return this
        }

        /**
         * true gives the lower divider with the common one gone, and false the reverse: the common
         * divider visible and the lower one gone.
         */
        fun setDividersVisible(visible: Boolean): CustomLabelBuilder {
            if (visible) {
                this.label.binding.customLabelCommonDivider.setGone()
                this.label.binding.customLabelLowerDivider.setVisible()
            } else {
                this.label.binding.customLabelCommonDivider.setVisible()
                this.label.binding.customLabelLowerDivider.setGone()
            }
            return this
        }

        fun setOnClickListener(listener: OnClickListener?): CustomLabelBuilder {
            this.label.setOnClickListener(listener)
            return this
        }
    }
}
