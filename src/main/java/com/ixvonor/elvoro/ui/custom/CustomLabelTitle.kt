/*
 * Defines a header row that inflates a data-bound title layout into a ConstraintLayout and sets
 * its text, start icon and text size from XML attributes. setTitle changes the text afterwards,
 * and the builder only holds a label made without attributes.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ViewLabelTitleBinding
import com.ixvonor.elvoro.R

class CustomLabelTitle : ConstraintLayout {
    val binding = DataBindingUtil.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        R.layout.view_label_title,
        this,
        true
    ) as ViewLabelTitleBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomLabelTitle)
            val count = a.indexCount
            for (i in 0 until count) {
                // attr is the raw position in the CustomLabelTitle styleable array; attributes
                // missing from the XML are skipped.
                when (val attr = a.getIndex(i)) {
                    2 -> {
                        binding.customLabelTitle.text = a.getString(attr)
                    }
                    0 -> {
                        // The resource goes in the start slot with its intrinsic bounds; a missing
                        // value gives id 0, which sets no drawable.
                        binding.customLabelTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            a.getResourceId(attr, 0),
                            0,
                            0,
                            0
                        )
                    }
                    1 -> {
                        // A true value sets the size to 14sp and false sets 16sp, so the size
                        // changes only when this attribute is present.
                        binding.customLabelTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            if (a.getBoolean(attr, false)) 14f else 16f
                        )
                    }
                }
            }
            a.recycle()
        }
    }

    fun setTitle(titleString: String) {
        binding.customLabelTitle.text = titleString
    }

    class CustomLabelTitleBuilder(var context: Context) {
        val label = CustomLabelTitle(context)
    }
}
