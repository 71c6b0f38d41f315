package com.ixvonor.elvoro.ui.base

import android.view.View

/**
 * The dialog calls of the live and home pages in the forms they are written in, on the base
 * fragment's alert and hint dialogs.
 */
fun BaseFragment.showAppAlertDialog(
    message: String,
    title: String? = null,
    positiveTitle: String? = null,
    positiveAction: () -> Unit = {},
    negativeTitle: String? = null,
    negativeAction: () -> Unit = {},
    neutralTitle: String? = null,
    neutralAction: () -> Unit = {},
    isCancelable: Boolean = true,
) = showBasicAlertDialog(
    message = message,
    title = title,
    positiveStr = positiveTitle,
    positiveFunc = { _, _ -> positiveAction() },
    negativeStr = negativeTitle,
    negativeFunc = { _, _ -> negativeAction() },
    neutralStr = neutralTitle,
    neutralFunc = { _, _ -> neutralAction() },
    isTranslucent = !isCancelable,
)

/** The hint dialog with an icon, two buttons and two links (FAQ and chat). */
fun BaseFragment.showCustomDialog(
    iconRid: Int,
    title: String,
    message: String,
    clickButton1: (View) -> Unit,
    clickButton2: (View) -> Unit,
    isHorizontalButton: Boolean = false,
    clickLinkButton1: (View) -> Unit = {},
    clickLinkButton2: (View) -> Unit = {},
) = showCustomHintDialog(
    imageResId = iconRid,
    title = title,
    message = message,
    backBtnFunc = View.OnClickListener(clickButton1),
    tryAgainBtnFunc = View.OnClickListener(clickButton2),
    isShowGetHelp = isHorizontalButton,
    faqBtnFunc = View.OnClickListener(clickLinkButton1),
    chatBtnFunc = View.OnClickListener(clickLinkButton2),
)

/** Reports the dialog just shown, by its title. */
fun BaseFragment.showDialogWithTitle(titleRid: Int) = sendPopupShowMixpanel(getString(titleRid))
