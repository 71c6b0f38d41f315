/*
 * A row view whose icon visibility, image and title come from layout attributes. The image can
 * also be reloaded later through loadIcon.
 */
package com.ixvonor.elvoro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.ixvonor.elvoro.R
import app.databinding.SetupChooseLabelBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.util.setVisible

class CustomSetupChooseLabel constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    lateinit var binding: SetupChooseLabelBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_setup_choose_label, this, true)
        attrs?.also {
            val styledAttributes = context.obtainStyledAttributes(it, R.styleable.CustomSetupChooseLabel)
            val n = styledAttributes.indexCount
            for (i in 0 until n) {
                val attr = styledAttributes.getIndex(i)
                // Raw styleable indices are used here. Index 0 only ever shows the icon and never
                // hides it, index 1 is the image resource, and index 2 is the title.
                when (attr) {
                    0 ->{
                        val icon = styledAttributes.getBoolean(attr, false)
                        if (icon) binding.icon.setVisible()
                    }
                    1 ->{
                        loadIcon(styledAttributes.getResourceId(attr, 0))
                    }
                    2 ->{
                        binding.title.text = styledAttributes.getString(attr)
                    }
                }
            }
            styledAttributes.recycle()
        }
    }

    fun loadIcon(src: Int){
        // Glide is bound to this view's lifecycle. Disk and memory caching are both off, so every
        // call decodes the resource again.
        Glide.with(this@CustomSetupChooseLabel).load(src).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.src)
    }
}
