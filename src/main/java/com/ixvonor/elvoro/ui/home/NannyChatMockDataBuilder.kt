/*
 * Builds scripted message sequences for the nanny chat screen. Each add or send method appends a
 * fixed run of steps to a private list and returns the builder so calls can be chained, and
 * build() hands back a copy of that run and then empties the list. A step either shows a loading
 * indicator of a given LoadingStyle, adds one NannyChatMessageType message, or dismisses the
 * indicator, and every add or send method that queues anything places its messages between one
 * Loading step and one LoadingDismiss step. stepsFor picks one builder method for a DemoScenario
 * and calls build() right after it, or returns an empty list.
 */
package com.ixvonor.elvoro.ui.home

import com.ixvonor.elvoro.data.data_object.nanny_chat.ChoiceInfo
import com.ixvonor.elvoro.data.data_object.nanny_chat.VideoInfo
import com.ixvonor.elvoro.data.data_sealed.NannyChatMessageType
import home.debug.DemoScenario
import logging.Logger

class NannyChatMockDataBuilder {
    /**
     * Pending steps, kept in call order. They accumulate across chained calls and are only emptied
     * by build(). Anything queued without a following build() is returned together with the next
     * scenario's steps.
     */
    private val steps = mutableListOf<NannyChatStep>()

    /**
     * Media addresses shared by the image and video builders. TEST_GIF_URL and LONG_GIF_URL are
     * two different GIF sources, and the methods pick one or the other to produce distinct
     * variants. PLACEHOLDER_URL is used only by addPlaceholderImage and addVideoWithPlaceholder.
     */
    companion object {
        const val TAG = "NannyChatMockDataBuilder"
        const val TEST_GIF_URL = "https://dev-elvoro-app-content.s3.us-east-1.amazonaws.com/temp/nanny_chat_test_gift_241025.GIF"
        const val LONG_GIF_URL = "https://dev-elvoro-app-content.s3.us-east-1.amazonaws.com/temp/nanny_chat_test_gift_241025213454321345.GIF"
        const val IMAGE_URL = "https://i.postimg.cc/Vk21HjdC/img-8jfl-AJn-YVOojd-Mv8-NFc9i-Hcp.png"
        const val PLACEHOLDER_URL = "https://xxxxxxx.xxxxx.xxxxx"
        const val VIDEO_URL = "https://app-content-dev.elvoro.com/mkt_resource/en/how-to-demo.mp4"
    }

    /**
     * The three kinds of step a caller replays in list order. Loading carries the indicator style,
     * AddChatData carries one message, and LoadingDismiss has no data, so it is a single data
     * object.
     */
    sealed class NannyChatStep {
        data class AddChatData(val chatData: NannyChatMessageType) : NannyChatStep()
        data class Loading(val loadingType: NannyChatViewModel.LoadingStyle) : NannyChatStep()
        data object LoadingDismiss : NannyChatStep()
    }

    /**
     * toList() copies the steps before clear() runs, so the returned list keeps its contents after
     * the builder is emptied. The log line also runs before the clear and prints the queued steps.
     * For example, addImage().build() returns [Loading(IMAGE_LOADING), AddChatData(ImageMessage),
     * LoadingDismiss] and leaves steps empty for the next scenario.
     */
    fun build() = steps.toList().also {
        Logger.debug("$TAG build: $steps")
        steps.clear()
    }

    // CallAgent
    fun sendCallAgent(agentId: String?): NannyChatMockDataBuilder {
        // A null or empty agentId queues nothing, so build() then returns an empty list. The check
        // runs before trim(), so a value of only spaces passes it and produces an empty trimmed
        // value. Example: " abc " becomes "ABC", giving the title "CallAgent send: 'ABC'" with
        // "ABC" as the third ChoiceInfo argument.
        if (!agentId.isNullOrEmpty()) {
            val message = "CallAgent send: '${agentId.trim().uppercase()}'"
            val choice = NannyChatMessageType.ChoiceList(
                listOf(
                    ChoiceInfo(
                        message,
                        "SendQuestion",
                        agentId.trim().uppercase()
                    )
                )
            )
            steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
            steps.add(NannyChatStep.AddChatData(choice))
            steps.add(NannyChatStep.LoadingDismiss)
        }
        return this
    }

    // Deeplink
    fun addDeeplink(url: String?): NannyChatMockDataBuilder {
        // Null or empty urls queue nothing. Otherwise two messages go out between the loading
        // steps: a text echo of the url, then a LinkMessage titled "Deeplink" that carries the
        // same url unchanged, with no trimming.
        if (!url.isNullOrEmpty()) {
            steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
            steps.add(
                NannyChatStep.AddChatData(NannyChatMessageType.TextMessage("Deeplink: '$url'"))
            )
            steps.add(NannyChatStep.AddChatData(NannyChatMessageType.LinkMessage("Deeplink", url)))
            steps.add(NannyChatStep.LoadingDismiss)
        }
        return this
    }

    /**
     * Same shape as addImage, with PLACEHOLDER_URL in place of IMAGE_URL. This and addImage are
     * the only image builders that set needUpload to true.
     */
    fun addPlaceholderImage(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(NannyChatViewModel.ImageSource.ImageItem(url = PLACEHOLDER_URL)),
            gifUrls = emptyList(),
            needUpload = true
        )
        // Image builders use IMAGE_LOADING rather than TEXT_TYPING as the indicator style.
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    // Image
    fun addImage(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL)),
            gifUrls = emptyList(),
            needUpload = true
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    /**
     * BrokenImage is used as an object with no arguments, so this step carries no address at all.
     */
    fun addBrokenImage(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.BrokenImage
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    /**
     * Differs from addImageWithTestGif only in using LONG_GIF_URL as its single GIF address.
     */
    fun addImageWithGif(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL)),
            gifUrls = listOf(LONG_GIF_URL),
            needUpload = false
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    fun addImageWithTestGif(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL)),
            gifUrls = listOf(TEST_GIF_URL),
            needUpload = false
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    /**
     * Three identical images paired with three identical TEST_GIF_URL entries, so both lists have
     * the same length.
     */
    fun addImageAndGifGroup(): NannyChatMockDataBuilder {
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
            ),
            gifUrls = listOf(TEST_GIF_URL, TEST_GIF_URL, TEST_GIF_URL),
            needUpload = false
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Image5
    fun addFiveImages(): NannyChatMockDataBuilder {
        // Five copies of IMAGE_URL and no GIFs, with needUpload false.
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
                NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL),
            ),
            gifUrls = listOf(),
            needUpload = false
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    // Multi-select
    fun addChoices(): NannyChatMockDataBuilder {
        // Choices
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        // The same four choices as addChoiceList, wrapped in ChoiceMenu instead of ChoiceList. The
        // action strings are the only link to whatever handles a tap on a choice.
        steps.add(NannyChatStep.AddChatData(
            NannyChatMessageType.ChoiceMenu(
                listOf(
                    ChoiceInfo(title = "Choice 1", action = "Choice 1"),
                    ChoiceInfo(title = "Append Input", action = "AppendInput"),
                    ChoiceInfo(title = "Send Message", action = "SendMessage"),
                    ChoiceInfo(title = "Clear All", action = "ClearInput")
                )
            )
        ))

        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Vet reports
    fun addVetTips(): NannyChatMockDataBuilder {
        // trimIndent() drops the blank first and last lines and the shared leading spaces. This
        // leaves three lines of text with no indentation.
        val message = """
                Elvoro Nanny just got even smarter!
                Get expert health insights, 🏥
                minimizing the stress of vet visits.
        """.trimIndent()
        // Three messages appear under one loading indicator, in this order: the text, a video with
        // IMAGE_URL as its thumbnail, and an upload action with the action key "VETREPORT".
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(NannyChatStep.AddChatData(NannyChatMessageType.TextMessage(message)))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.VideoMessage(
                    videos = listOf(
                        VideoInfo(
                            url = VIDEO_URL,
                            thumbnail = IMAGE_URL
                        )
                    )
                )
            )
        )
        // Action
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ActionMessage(
                    title = "Upload the vet report",
                    action = "VETREPORT"
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Video without thumbnail
    fun addVideoReport(): NannyChatMockDataBuilder {
        // The VideoInfo here sets only url, so thumbnail and gifUrl take whatever defaults
        // VideoInfo declares. That gap is the only difference from the other video variants, which
        // all end with the same "VETREPORT" action message.
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.VideoMessage(
                    videos = listOf(
                        VideoInfo(
                            url = VIDEO_URL,
                        )
                    )
                )
            )
        )
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ActionMessage(
                    title = "Upload the vet report", action = "VETREPORT"
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Video with image and the long GIF URL
    fun addVideoWithImageAndGif(): NannyChatMockDataBuilder {
        // The thumbnail is IMAGE_URL and the GIF is LONG_GIF_URL. addVideoWithGif differs from
        // this only in using TEST_GIF_URL.
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.VideoMessage(
                    videos = listOf(
                        VideoInfo(
                            url = VIDEO_URL, thumbnail = IMAGE_URL, gifUrl = LONG_GIF_URL
                        )
                    )
                )
            )
        )
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ActionMessage(
                    title = "Upload the vet report", action = "VETREPORT"
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Video (place holder image)
    fun addVideoWithPlaceholder(): NannyChatMockDataBuilder {
        // PLACEHOLDER_URL replaces the thumbnail while LONG_GIF_URL is kept, so neither media
        // address matches addVideoWithGif.
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.VideoMessage(
                    videos = listOf(
                        VideoInfo(
                            url = VIDEO_URL, thumbnail = PLACEHOLDER_URL, gifUrl = LONG_GIF_URL
                        )
                    )
                )
            )
        )
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ActionMessage(
                    title = "Upload the vet report",
                    action = "VETREPORT"
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    // Video with image and the test GIF
    fun addVideoWithGif(): NannyChatMockDataBuilder {
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.VideoMessage(
                    videos = listOf(
                        VideoInfo(
                            url = VIDEO_URL, thumbnail = IMAGE_URL, gifUrl = TEST_GIF_URL
                        )
                    )
                )
            )
        )
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ActionMessage(
                    title = "Upload the vet report",
                    action = "VETREPORT"
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Single-select
    fun addChoiceList(): NannyChatMockDataBuilder {
        // ChoiceList with the same four entries as addChoices. The shared action strings let the
        // two variants be compared.
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(
            NannyChatStep.AddChatData(
                NannyChatMessageType.ChoiceList(
                    listOf(
                        ChoiceInfo(title = "Choice 1", action = "Choice 1"),
                        ChoiceInfo(title = "Append Input", action = "AppendInput"),
                        ChoiceInfo(title = "Send Message", action = "SendMessage"),
                        ChoiceInfo(title = "Clear All", action = "ClearInput")
                    )
                )
            )
        )
        steps.add(NannyChatStep.LoadingDismiss)

        return this
    }

    // Image without GIFs
    fun addImageNoTitle(): NannyChatMockDataBuilder {
        // Same single IMAGE_URL as addImage, but with needUpload false and an empty GIF list.
        val image = NannyChatMessageType.ImageMessage(
            images = listOf(NannyChatViewModel.ImageSource.ImageItem(url = IMAGE_URL)),
            gifUrls = listOf(),
            needUpload = false
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.IMAGE_LOADING))
        steps.add(NannyChatStep.AddChatData(image))
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    // Onboarding
    fun addOnboardingChoice(): NannyChatMockDataBuilder {
        // One choice, passed positionally in the same order as sendCallAgent uses but with fixed
        // values instead of a trimmed agent id.
        val choice = NannyChatMessageType.ChoiceList(
            listOf(
                ChoiceInfo(
                    "PetOnboarding",
                    "SendQuestion",
                    "ONBOARDING"
                )
            )
        )
        steps.add(NannyChatStep.Loading(NannyChatViewModel.LoadingStyle.TEXT_TYPING))
        steps.add(NannyChatStep.AddChatData(choice))
        steps.add(NannyChatStep.LoadingDismiss)
        return this
    }

    /**
     * The when has no else branch, so as an expression it must list every DemoScenario case.
     * Adding a scenario will not compile until a branch is added here. Each branch runs one
     * builder method and then build(), so the returned list holds only that scenario's steps,
     * provided nothing was queued earlier.
     */
    fun stepsFor(action: DemoScenario?): List<NannyChatStep> = when (action) {
        // CallAgent
        is DemoScenario.CallAgent -> {
            // agentId is passed as-is; sendCallAgent does the null, empty and trim handling.
            sendCallAgent(action.agentId).build()
        }

        // Deeplink
        is DemoScenario.Deeplink -> {
            addDeeplink(action.deeplink).build()
        }

        // Images
        DemoScenario.ImageSuccess -> {
            addImage().build()
        }

        DemoScenario.ImageFail -> {
            addBrokenImage().build()
        }

        DemoScenario.ImageUndownloadable -> {
            // ImageUndownloadable maps to addImageNoTitle: one image, no GIFs, needUpload false.
            addImageNoTitle().build()
        }

        DemoScenario.ImageWithGif -> {
            addImageWithTestGif().build()
        }

        DemoScenario.ImageWithFailedGif -> {
            // ImageWithFailedGif uses the LONG_GIF_URL variant, and ImageWithGif above uses
            // TEST_GIF_URL.
            addImageWithGif().build()
        }

        DemoScenario.ImageWithImages -> {
            addFiveImages().build()
        }

        DemoScenario.ImageWithGifs -> {
            addImageAndGifGroup().build()
        }

        // Onboarding
        DemoScenario.OnboardingTrigger -> {
            addOnboardingChoice().build()
        }

        // Video
        DemoScenario.HealthNannyDemo -> {
            addVetTips().build()
        }

        DemoScenario.HealthNannyDemoWithGif -> {
            addVideoWithGif().build()
        }

        DemoScenario.HealthNannyDemoWithFailedGif -> {
            // HealthNannyDemoWithFailedGif gets IMAGE_URL plus LONG_GIF_URL. The next branch swaps
            // the thumbnail for PLACEHOLDER_URL.
            addVideoWithImageAndGif().build()
        }

        DemoScenario.HealthNannyDemoWithFailedGifAndImage -> {
            addVideoWithPlaceholder().build()
        }

        DemoScenario.SingleSelect -> {
            addChoiceList().build()
        }

        DemoScenario.MultiSelect -> {
            addChoices().build()
        }

        DemoScenario.HealthNannyDemoWithEmptyGifAndImage -> {
            // HealthNannyDemoWithEmptyGifAndImage uses the video that sets neither thumbnail nor
            // gifUrl.
            addVideoReport().build()
        }

        // These scenarios queue no steps and do not call build(), so anything already pending in
        // steps stays in the builder.
        null -> emptyList()

        DemoScenario.ZoeMockChat -> emptyList()
        DemoScenario.PetOnboarding -> emptyList()
        is DemoScenario.SendAutoFeed -> emptyList()
        DemoScenario.CleanAll -> emptyList()

        // ImageLottieTest reuses the placeholder image builder, which needs upload and uses
        // IMAGE_LOADING.
        DemoScenario.ImageLottieTest -> {
            addPlaceholderImage().build()
        }
    }
}
