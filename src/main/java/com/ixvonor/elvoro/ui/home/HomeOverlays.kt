package com.ixvonor.elvoro.ui.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

// Composable helpers for the home screen's dialogs, option menus, panels and content containers.
interface HomeOverlays {

    @Composable
    fun ShowThreeOptionMenu(

        anchor: android.content.Context,

        onOpen: () -> Unit,

        onShare: () -> Unit,

        onDelete: () -> Unit

    )



    @Composable

    fun ShowFourOptionMenu(

        anchor: android.content.Context,

        onFirst: () -> Unit,

        onSecond: () -> Unit,

        onThird: () -> Unit,

        onDelete: () -> Unit

    )



    @Composable

    fun ShowThreeButtonPanel(

        anchor: android.content.Context,

        onFirst: () -> Unit,

        onSecond: () -> Unit,

        onThird: () -> Unit

    )



    @Composable

    fun ShowConfirmPanel(

        anchor: android.content.Context,

        onPrimary: () -> Unit,

        onSecondary: () -> Unit,

        onTertiary: () -> Unit

    )



    /**
     * onToggle receives no value, so the caller has to work out the new state from the enabled
     * flag it passed in.
     */
    @Composable

    fun ShowToggleDialog(

        anchor: android.content.Context,

        enabled: Boolean,

        onToggle: () -> Unit

    )



    /**
     * onSubmit takes no argument, so any entered text is not handed back through this callback.
     */
    @Composable

    fun ShowTextDialog(

        anchor: android.content.Context,

        title: String,

        onSubmit: () -> Unit,

        onDismiss: () -> Unit

    )



    @Composable

    fun ProvideContent(content: @Composable () -> Unit)



    @Composable

    fun ShowFourActionDialog(

        anchor: android.content.Context,

        onPrimary: () -> Unit,

        onSecondary: () -> Unit,

        onTertiary: () -> Unit,

        onQuaternary: () -> Unit

    )



    @Composable

    fun ShowThreeActionDialog(

        anchor: android.content.Context,

        onPrimary: () -> Unit,

        onSecondary: () -> Unit,

        onTertiary: () -> Unit

    )



    /**
     * onPrimary comes before body here, unlike ShowLinkedMessage, so positional calls must follow
     * this order.
     */
    @Composable

    fun ShowRichTextDialog(

        anchor: android.content.Context,

        onPrimary: () -> Unit,

        body: AnnotatedString,

        color: Long,

        linkText: String,

        onLinkClick: () -> Unit,

        onDismiss: () -> Unit

    )



    @Composable

    fun ShowActionPanel(

        anchor: android.content.Context,

        onPrimary: () -> Unit,

        onSecondary: () -> Unit,

        onTertiary: () -> Unit,

        onQuaternary: () -> Unit

    )



    @Composable

    fun ShowTitledMessage(

        anchor: android.content.Context,

        title: AnnotatedString,

        subtitle: AnnotatedString,

        message: String,

        color: Long,

        onClick: () -> Unit

    )



    @Composable

    fun ShowLinkedMessage(

        anchor: android.content.Context,

        title: AnnotatedString,

        body: AnnotatedString,

        color: Long,

        linkText: String,

        onLinkClick: () -> Unit

    )



    @Composable

    fun ShowModifiedContainer(

        modifier: Modifier,

        color: Long,

        content: @Composable () -> Unit

    )



    /**
     * The BoxScope receiver lets content use box-only modifiers such as align.
     */
    @Composable

    fun BoxContent(

        modifier: Modifier,

        color: Long,

        content: @Composable BoxScope.() -> Unit

    )

}
