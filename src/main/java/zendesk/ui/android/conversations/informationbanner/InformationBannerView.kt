/*
 * Wraps a Compose information banner in a FrameLayout so it can be updated through the Renderer
 * interface. During construction one ComposeView is added, and its content reads text and color
 * from two MutableState holders. Each render call passes the stored rendering to the update
 * lambda, stores the result and writes its text and textColor into the states, which triggers
 * recomposition. Calling render with the identity function at the end of init syncs the states
 * with the default rendering.
 */
package zendesk.ui.android.conversations.informationbanner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import bannerui.InformationBanner
import bannerui.InformationBannerRendering
import uikit.R
import uikit.Renderer

class InformationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), Renderer<InformationBannerRendering> {

    private var model: InformationBannerRendering = InformationBannerRendering()
    private val textState: MutableState<String> = mutableStateOf(model.state.text)
    /**
     * This value is overwritten right away by the render call in init, which applies the
     * rendering's textColor.
     */
    private val colorState: MutableState<Color> = mutableStateOf(
        Color(
            ContextCompat.getColor(context, R.color.message_text)
        )
    )

    init {
        ComposeView(context).apply {
            id = R.id.information_banner_view
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isFocusable = true

            setContent {
                InformationBanner(
                    textState.value,
                    colorState.value
                )
            }
        }.also { addView(it) }

        render { it }
    }

    /**
     * The stored model is the input to each update, so successive calls build on one another
     * rather than resetting.
     */
    override fun render(renderingUpdate: (InformationBannerRendering) -> InformationBannerRendering) {
        model = renderingUpdate(model)

        textState.value = model.state.text
        colorState.value = Color(model.state.textColor)
    }
}
