/*
 * Builds four referral screens as declarative view trees: an invite page and a reward page, each
 * in a resource-backed form and a discount form. Each function nests SelfServiceViewLayout
 * containers around image, text and spacer leaves. It attaches a tracking event to the root's
 * onAppearActions and ends with toUnitView() to return a SelfServiceUnitView. The functions share
 * no state, and every call allocates a fresh tree, including new lists and maps, so pages can be
 * built in any order and as often as needed. The resource-backed builders read text through
 * context.getString and load images by assetName, while the discount builders carry literal text
 * strings and assetUrl paths.
 */
package app.referral

import android.content.Context
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CrossAxis
import com.ixvonor.elvoro.data.data_enum.MainAxis
import com.ixvonor.elvoro.data.data_enum.SelfServiceContentScale
import com.ixvonor.elvoro.data.data_enum.SelfServiceFontWeight
import com.ixvonor.elvoro.data.data_enum.SelfServiceShape
import com.ixvonor.elvoro.data.data_enum.SelfServiceTextAlignment
import com.ixvonor.elvoro.data.data_enum.ViewType
import com.ixvonor.elvoro.data.data_object.SelfServiceModifier
import com.ixvonor.elvoro.data.data_object.SelfServiceTrackingEvent
import com.ixvonor.elvoro.data.data_object.SelfServiceUnitView
import com.ixvonor.elvoro.data.data_object.SelfServiceView
import com.ixvonor.elvoro.data.data_object.SelfServiceViewAction
import com.ixvonor.elvoro.data.data_object.SelfServiceViewImage
import com.ixvonor.elvoro.data.data_object.SelfServiceViewLayout
import com.ixvonor.elvoro.data.data_object.SelfServiceViewSpacer
import com.ixvonor.elvoro.data.data_object.SelfServiceViewText

/**
 * Returns the invite tab tree, whose text is all resolved through context.getString from R.string
 * ids at the moment of the call. Because the strings are read here and stored as plain text, a
 * locale change after building does not alter an already returned view; a new call is needed.
 * Images are referenced by assetName (bg_referral_gift, img_referral_gift, img_referral_letter)
 * rather than by path. The root carries the tag referral_invite_page_config_v2 and the tracking
 * property Version "0.0.0". createDiscountInvitePage reuses the same tag with Version "1.0.0", so
 * these two values are what tell the two invite variants apart.
 */
fun createInvitePage(context: Context) : SelfServiceUnitView {
    // The root vertical layout has exactly two children. First is a header box holding the
    // background image at aspectRatio 1.56 plus a centred heading layout of height "0.6". Second
    // is a padded body column (paddingTop 12, paddingLeft and paddingRight 24) with two
    // title-and-row pairs. Each pair is a bold 16-size title, an 8-high spacer, and a horizontal
    // row of a 24x24 icon, an 8-wide spacer and 14-size text. A 12-high spacer sits between the
    // first row and the second title. Sizes go to SelfServiceModifier as strings ("full", "24",
    // "0.6") while paddings are plain Ints, so the two cannot be swapped without changing type.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        baseView = SelfServiceView(
            tag = "referral_invite_page_config_v2",
            modifier = SelfServiceModifier(
                width = "full",
            ),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Referral Page Showed",
                        eventProperties = hashMapOf(
                            "Tab" to "Invite",
                            "Version" to "0.0.0"
                        )
                    )
                )
            ),
        ),
        children = listOf(
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_BOX,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                    ),
                ),
                children = listOf(
                    // Background
                    SelfServiceViewImage(
                        assetName = "bg_referral_gift",
                        contentScale = SelfServiceContentScale.FILL,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                aspectRatio = 1.56f,
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.CENTER,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "0.6",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewText(
                                text = context.getString(R.string.refer_invite_heading_general),
                                fontWeight = SelfServiceFontWeight.Bold,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.CENTER,
                                fontSize = 24,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                        alignment = "topCenter",
                                    ),
                                ),
                            )
                        ),
                    ),
                ),
            ),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                children = listOf(
                    // Title
                    SelfServiceViewText(
                        text = context.getString(R.string.refer_invite_title_friends_general),
                        fontSize = 16,
                        textColor = "434343",
                        fontWeight = SelfServiceFontWeight.Bold,
                        textAlignment = SelfServiceTextAlignment.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "8",
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewImage(
                                assetName = "img_referral_gift",
                                contentScale = SelfServiceContentScale.FILL,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "24",
                                        height = "24",
                                    ),
                                ),
                            ),
                            SelfServiceViewSpacer(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "8",
                                    ),
                                ),
                            ),
                            SelfServiceViewText(
                                text = context.getString(R.string.refer_invite_subtitle_friends_general),
                                fontSize = 14,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.START,
                            ),
                        ),
                    ),

                    // Title
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "12",
                            ),
                        ),
                    ),
                    SelfServiceViewText(
                        text = context.getString(R.string.refer_invite_title_user_general),
                        fontSize = 16,
                        textColor = "434343",
                        fontWeight = SelfServiceFontWeight.Bold,
                        textAlignment = SelfServiceTextAlignment.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "8",
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewImage(
                                assetName = "img_referral_letter",
                                contentScale = SelfServiceContentScale.FILL,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "24",
                                        height = "24",
                                    ),
                                ),
                            ),
                            SelfServiceViewSpacer(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "8",
                                    ),
                                ),
                            ),
                            SelfServiceViewText(
                                text = context.getString(R.string.refer_invite_subtitle_user_general),
                                fontSize = 14,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.START,
                            ),
                        ),
                    ),
                ),
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        paddingTop = 12,
                        paddingLeft = 24,
                        paddingRight = 24,
                    ),
                ),
            ),
        ),
    )
    .toUnitView()
}

/**
 * Returns the reward tab tree, with labels resolved through context.getString and images named by
 * assetName. Unlike createDiscountRewardPage, its root sets no tag. Its tracking event, named
 * Rewarding, has Tab "Reward" and Version "0.0.0". The large day count is the literal token
 * {{var_unclaimed_reward_day}} with enabled = true; this function supplies no value for that
 * token, so whatever text it ends up showing is not decided here. The rest of the text comes from
 * the four refer_rewards_banner strings.
 */
fun createRewardPage(context: Context) : SelfServiceUnitView {
    // Root padding of 24 left and right applies to every child, and a 24-high spacer sits above
    // the card. The card box is only width "full"; its height comes from the background image's
    // aspectRatio 1.5 rather than from the box itself. Inside, a full-size column holds a top row
    // and a lower text block of height "0.48". The top row has no height of its own. It holds a
    // 24-wide spacer, a column of width "0.53" and the gift-card image of width "0.45", and those
    // two decimals add up to 0.98. The white-backed rounded label (cornerRadius 5) is padded by an
    // 8-wide spacer on each side.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        baseView = SelfServiceView(
            modifier = SelfServiceModifier(
                width = "full",
                paddingLeft = 24,
                paddingRight = 24,
            ),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Rewarding",
                        eventProperties = hashMapOf(
                            "Tab" to "Reward",
                            "Version" to "0.0.0"
                        )
                    )
                ),
            ),
        ),
        children = listOf(
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "24",
                    ),
                ),
            ),

            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_BOX,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                    ),
                ),
                children = listOf(
                    SelfServiceViewImage(
                        assetName = "bg_referral_reward_card",
                        contentScale = SelfServiceContentScale.FILL,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                aspectRatio = 1.5f,
                            ),
                        ),
                    ),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewLayout(
                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                    ),
                                ),
                                children = listOf(
                                    SelfServiceViewSpacer(
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "24",
                                            ),
                                        ),
                                    ),
                                    SelfServiceViewLayout(
                                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                                        mainAxisAlignment = MainAxis.START,
                                        crossAxisAlignment = CrossAxis.CENTER,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "0.53",
                                                height = "full"
                                            ),
                                        ),
                                        children = listOf(
                                            SelfServiceViewLayout(
                                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                                baseView = SelfServiceView(
                                                    modifier = SelfServiceModifier(
                                                        backgroundColor = "ffffff",
                                                        shape = SelfServiceShape.RoundedRectangle.type,
                                                        cornerRadius = 5,
                                                    ),
                                                ),
                                                children = listOf(
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = context.getString(R.string.refer_rewards_banner_rewards),
                                                        fontSize = 12,
                                                        textColor = "434343",
                                                    ),
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                )
                                            ),
                                            SelfServiceViewSpacer(
                                                baseView = SelfServiceView(
                                                    modifier = SelfServiceModifier(
                                                        height = "8",
                                                    ),
                                                ),
                                            ),
                                            SelfServiceViewLayout(
                                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                                mainAxisAlignment = MainAxis.END,
                                                crossAxisAlignment = CrossAxis.START,
                                                children = listOf(
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "4",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = "{{var_unclaimed_reward_day}}",
                                                        fontSize = 36,
                                                        textColor = "434343",
                                                        enabled = true,
                                                        fontWeight = SelfServiceFontWeight.Bold,
                                                    ),
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = context.getString(R.string.refer_rewards_banner_days),
                                                        fontWeight = SelfServiceFontWeight.Bold,
                                                        fontSize = 18,
                                                        textColor = "434343",
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                paddingBottom = 6,
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            )
                                        ),
                                    ),
                                    SelfServiceViewImage(
                                        assetName = "img_referral_gift_card",
                                        contentScale = SelfServiceContentScale.FILL,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "0.45",
                                                aspectRatio = 1.15f,
                                                paddingTop = 4,
                                                paddingRight = 10,
                                            ),
                                        ),
                                    ),
                                ),
                            ),

                            SelfServiceViewLayout(
                                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                                mainAxisAlignment = MainAxis.CENTER,
                                crossAxisAlignment = CrossAxis.CENTER,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                        height = "0.48",
                                        paddingLeft = 20,
                                        paddingRight = 20,
                                    ),
                                ),
                                children = listOf(
                                    SelfServiceViewText(
                                        text = context.getString(R.string.refer_rewards_banner_text_general),
                                        fontSize = 12,
                                        textColor = "434343",
                                        textAlignment = SelfServiceTextAlignment.START,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        ),
    )
    .toUnitView()
}

/**
 * Returns the discount variant of the invite tab, laid out like createInvitePage but with
 * different sources. Text fields hold literal strings such as ss_refer_invite_heading_discount
 * instead of getString results, so nothing here follows the device locale. Images use assetUrl
 * paths under referral/ ending in .png, in place of bundled asset names. The root keeps the same
 * tag, referral_invite_page_config_v2, as the resource-backed invite page. Its tracking event
 * differs only in Version "1.0.0", so analytics can separate the two variants only by that
 * property.
 */
fun createDiscountInvitePage(context: Context) : SelfServiceUnitView {
    // The structure matches createInvitePage node for node. There is a header box with a
    // background image at aspectRatio 1.56 and a centred 24-size heading layout of height "0.6".
    // Below it is a body column padded 12 at the top and 24 at each side, holding two title,
    // spacer and icon-row groups with spacers of 8, 8, 12 and 8. Each icon is 24x24 and sits next
    // to an 8-wide spacer. Keeping this tree aligned with createInvitePage matters if both
    // variants are meant to look the same, because nothing shares code between them; a layout
    // change must be made in both.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        baseView = SelfServiceView(
            tag = "referral_invite_page_config_v2",
            modifier = SelfServiceModifier(
                width = "full",
            ),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Referral Page Showed",
                        eventProperties = hashMapOf(
                            "Tab" to "Invite",
                            "Version" to "1.0.0"
                        )
                    )
                )
            ),
        ),
        children = listOf(
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_BOX,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                    ),
                ),
                children = listOf(
                    // Background
                    SelfServiceViewImage(
                        assetUrl = "referral/bg_referral_gift.png",
                        contentScale = SelfServiceContentScale.FILL,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                aspectRatio = 1.56f,
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.CENTER,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "0.6",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewText(
                                text = "ss_refer_invite_heading_discount",
                                fontWeight = SelfServiceFontWeight.Bold,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.CENTER,
                                fontSize = 24,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                        alignment = "topCenter",
                                    ),
                                ),
                            )
                        ),
                    ),
                ),
            ),
            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                children = listOf(
                    // Title
                    SelfServiceViewText(
                        text = "ss_refer_invite_title_friends",
                        fontSize = 16,
                        textColor = "434343",
                        fontWeight = SelfServiceFontWeight.Bold,
                        textAlignment = SelfServiceTextAlignment.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "8",
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewImage(
                                assetUrl = "referral/img_referral_gift.png",
                                contentScale = SelfServiceContentScale.FILL,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "24",
                                        height = "24",
                                    ),
                                ),
                            ),
                            SelfServiceViewSpacer(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "8",
                                    ),
                                ),
                            ),
                            SelfServiceViewText(
                                text = "ss_refer_invite_subtitle_friends",
                                fontSize = 14,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.START,
                            ),
                        ),
                    ),

                    // Title
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "12",
                            ),
                        ),
                    ),
                    SelfServiceViewText(
                        text = "ss_refer_invite_title_user",
                        fontSize = 16,
                        textColor = "434343",
                        fontWeight = SelfServiceFontWeight.Bold,
                        textAlignment = SelfServiceTextAlignment.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                    ),
                    SelfServiceViewSpacer(
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                height = "8",
                            ),
                        ),
                    ),

                    // Content
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                        mainAxisAlignment = MainAxis.CENTER,
                        crossAxisAlignment = CrossAxis.START,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewImage(
                                assetUrl = "referral/img_referral_letter.png",
                                contentScale = SelfServiceContentScale.FILL,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "24",
                                        height = "24",
                                    ),
                                ),
                            ),
                            SelfServiceViewSpacer(
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "8",
                                    ),
                                ),
                            ),
                            SelfServiceViewText(
                                text = "ss_refer_invite_subtitle_user",
                                fontSize = 14,
                                textColor = "434343",
                                textAlignment = SelfServiceTextAlignment.START,
                            ),
                        ),
                    ),
                ),
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        paddingTop = 12,
                        paddingLeft = 24,
                        paddingRight = 24,
                    ),
                ),
            ),
        ),
    ).toUnitView()
}

/**
 * Returns the discount variant of the reward tab. Text fields hold literal strings such as
 * ss_refer_rewards_banner_text_discount, and images use assetUrl paths under referral/. Unlike
 * createRewardPage, its root has a tag, referral_reward_page_config_v2. Its Rewarding tracking
 * event reports Version "1.0.0" instead of "0.0.0". The day count remains the literal token
 * {{var_unclaimed_reward_day}} with enabled = true, exactly as in the resource-backed reward page.
 */
fun createDiscountRewardPage(context: Context) : SelfServiceUnitView {
    // Unlike createRewardPage, the card box itself carries aspectRatio 1.5, and the background
    // image fills it at width and height "full". The card's proportions therefore come from the
    // box, not from the image. The top row also gets an explicit height "0.52", which together
    // with the lower text block's "0.48" adds up to 1.0 (0.52 + 0.48), so the two split the card's
    // height between them. Within the top row, the 24-wide spacer, the "0.53" column and the
    // "0.45" gift image match the other reward page. So do the 24 side padding, the 24-high top
    // spacer and the 6 bottom padding under the days label.
    return SelfServiceViewLayout(
        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
        baseView = SelfServiceView(
            tag = "referral_reward_page_config_v2",
            modifier = SelfServiceModifier(
                width = "full",
                paddingLeft = 24,
                paddingRight = 24,
            ),
            onAppearActions = mutableListOf(
                SelfServiceViewAction(
                    trackingClickEvent = SelfServiceTrackingEvent(
                        eventName = "Rewarding",
                        eventProperties = hashMapOf(
                            "Tab" to "Reward",
                            "Version" to "1.0.0"
                        )
                    )
                ),
            ),
        ),
        children = listOf(
            SelfServiceViewSpacer(
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        height = "24",
                    ),
                ),
            ),

            SelfServiceViewLayout(
                viewType = ViewType.VIEW_TYPE_BOX,
                baseView = SelfServiceView(
                    modifier = SelfServiceModifier(
                        width = "full",
                        aspectRatio = 1.5f,
                    ),
                ),
                children = listOf(
                    SelfServiceViewImage(
                        assetUrl = "referral/bg_referral_reward_card.png",
                        contentScale = SelfServiceContentScale.FILL,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "full",
                            ),
                        ),
                    ),
                    SelfServiceViewLayout(
                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                        baseView = SelfServiceView(
                            modifier = SelfServiceModifier(
                                width = "full",
                                height = "full",
                            ),
                        ),
                        children = listOf(
                            SelfServiceViewLayout(
                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                        height = "0.52",
                                    ),
                                ),
                                children = listOf(
                                    SelfServiceViewSpacer(
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "24",
                                            ),
                                        ),
                                    ),
                                    SelfServiceViewLayout(
                                        viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                                        mainAxisAlignment = MainAxis.START,
                                        crossAxisAlignment = CrossAxis.CENTER,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "0.53",
                                                height = "full"
                                            ),
                                        ),
                                        children = listOf(
                                            SelfServiceViewLayout(
                                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                                baseView = SelfServiceView(
                                                    modifier = SelfServiceModifier(
                                                        backgroundColor = "ffffff",
                                                        shape = SelfServiceShape.RoundedRectangle.type,
                                                        cornerRadius = 5,
                                                    ),
                                                ),
                                                children = listOf(
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = "ss_refer_rewards_banner_rewards",
                                                        fontSize = 12,
                                                        textColor = "434343",
                                                    ),
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                )
                                            ),
                                            SelfServiceViewSpacer(
                                                baseView = SelfServiceView(
                                                    modifier = SelfServiceModifier(
                                                        height = "8",
                                                    ),
                                                ),
                                            ),
                                            SelfServiceViewLayout(
                                                viewType = ViewType.VIEW_TYPE_HORIZONTAL_LAYOUT,
                                                mainAxisAlignment = MainAxis.END,
                                                crossAxisAlignment = CrossAxis.START,
                                                children = listOf(
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "4",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = "{{var_unclaimed_reward_day}}",
                                                        fontSize = 36,
                                                        textColor = "434343",
                                                        enabled = true,
                                                        fontWeight = SelfServiceFontWeight.Bold,
                                                    ),
                                                    SelfServiceViewSpacer(
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                width = "8",
                                                            ),
                                                        ),
                                                    ),
                                                    SelfServiceViewText(
                                                        text = "ss_refer_rewards_banner_days",
                                                        fontWeight = SelfServiceFontWeight.Bold,
                                                        fontSize = 18,
                                                        textColor = "434343",
                                                        baseView = SelfServiceView(
                                                            modifier = SelfServiceModifier(
                                                                paddingBottom = 6,
                                                            ),
                                                        ),
                                                    ),
                                                ),
                                            ),
                                        )
                                    ),
                                    SelfServiceViewImage(
                                        assetUrl = "referral/img_referral_gift_card.png",
                                        contentScale = SelfServiceContentScale.FILL,
                                        baseView = SelfServiceView(
                                            modifier = SelfServiceModifier(
                                                width = "0.45",
                                                aspectRatio = 1.15f,
                                                paddingTop = 4,
                                                paddingRight = 10,
                                            ),
                                        ),
                                    ),
                                ),
                            ),

                            SelfServiceViewLayout(
                                viewType = ViewType.VIEW_TYPE_VERTICAL_LAYOUT,
                                mainAxisAlignment = MainAxis.CENTER,
                                crossAxisAlignment = CrossAxis.CENTER,
                                baseView = SelfServiceView(
                                    modifier = SelfServiceModifier(
                                        width = "full",
                                        height = "0.48",
                                        paddingLeft = 20,
                                        paddingRight = 20,
                                    ),
                                ),
                                children = listOf(
                                    SelfServiceViewText(
                                        text = "ss_refer_rewards_banner_text_discount",
                                        fontSize = 12,
                                        textColor = "434343",
                                        textAlignment = SelfServiceTextAlignment.START,
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        ),
    )
    .toUnitView()
}
