/*
 * Defines the closed set of debug demo scenarios, each carrying a display description and a list
 * of tag strings, and exposes them as one ordered list through the companion's `all`. Most
 * scenarios are singleton data objects. SendAutoFeed, Deeplink and CallAgent are data classes with
 * mutable parameters that a caller can set before use. The list is built once, on the first read
 * of `all`, and is then reused.
 */
package home.debug

/**
 * Being sealed, a `when` over DemoScenario can be exhaustive, so adding a subtype forces every
 * such `when` to handle it; description defaults to "" and tags to an empty list.
 */
sealed class DemoScenario(
    val description: String = "",
    val tags: List<String> = emptyList()
) {

    data object CleanAll :
        DemoScenario("清除所有訊息")

    data object PetOnboarding :
        DemoScenario("Pet Onboarding")

    data object MikaMockChat : DemoScenario(
        description = "Mika 原本的 mock data set",
    )

    /**
     * 用來再打一次 nanny update (請記得要有 license)
     */
    data class SendAutoFeed(
        var hour: Float = 0.0f
    ) : DemoScenario(
        description = "用來再打一次 nanny update (請記得要有 license)",
        tags = listOf("API Trigger"),
    )

    /**
     * deeplink starts as null; because it is a mutable constructor property, equals and hashCode
     * follow its current value.
     */
    data class Deeplink(
        var deeplink: String? = null,
    ) : DemoScenario(
        description = "Deep Link",
        tags = listOf("Button"),
    )

    /**
     * agentId starts as null and, like deeplink, is mutable, so the instance held in `all` can be
     * changed by any reader.
     */
    data class CallAgent(
        var agentId: String? = null
    ) : DemoScenario(
        description = "Call Agent",
        tags = listOf("Button"),
    )


    data object SingleSelect : DemoScenario(
        description = "Single Select",
        tags = listOf("Button"),
    )

    data object MultiSelect : DemoScenario(
        description = "Multi Select",
        tags = listOf("Button"),
    )


    data object ImageWithGif :
        DemoScenario("Gif 圖片", tags = listOf("Image"))

    data object ImageSuccess : DemoScenario("Image 下載成功", tags = listOf("Image"))

    data object ImageFail : DemoScenario("Image 下載失敗", tags = listOf("Image"))

    data object ImageUndownloadable : DemoScenario("不可以下載的圖", tags = listOf("Image"))

    data object ImageWithFailedGif : DemoScenario("Gif 圖片下載失敗", tags = listOf("Image"))

    data object ImageWithImages : DemoScenario("多張圖片", tags = listOf("Image"))

    /** 多張 Gif */
    data object ImageWithGifs : DemoScenario("多張 Gif 圖片", tags = listOf("Image"))

    data object ImageLottieTest : DemoScenario("Lottie Test", tags = listOf("Image"))

    data object OnboardingTrigger : DemoScenario(
        description = "可利用 single select trigger Pet Onboarding",
        tags = listOf("Button", "How to demo"),
    )

    data object HealthNannyDemoWithGif :
        DemoScenario(
            "Preview Gif 成功，可以播影片，CTA 可以打開 Attachment",
            tags = listOf("Video", "How to demo"),
        )

    data object HealthNannyDemo : DemoScenario(
        "Preview Image 成功，可以播影片，CTA 可以打開 Attachment",
        tags = listOf("Video", "How to demo"),
    )

    data object HealthNannyDemoWithFailedGif : DemoScenario(
        "Preview Gif 失敗，但可以播影片，CTA 可以打開 Attachment",
        tags = listOf("Video", "How to demo"),
    )

    /** Gif、Image 都失敗，仍有影片 */
    data object HealthNannyDemoWithFailedGifAndImage : DemoScenario(
        "Preview Gif/Image 都失敗，但可以播影片，CTA 可以打開 Attachment",
        tags = listOf("Video", "How to demo"),
    )

    /** 沒給 Gif/Image，但有影片 */
    data object HealthNannyDemoWithEmptyGifAndImage : DemoScenario(
        "Preview Gif/Image 都沒帶給 App，但可以播影片，CTA 可以打開 Attachment",
        tags = listOf("Video", "How to demo"),
    )

    companion object {
        // Kotlin's default lazy is synchronized, so buildScenarios runs only once even if several
        // threads read `all` first at the same time.
        private val scenarios: Lazy<List<DemoScenario>> = lazy { buildScenarios() }

        // Every read returns the same list and the same instances, so a value set on SendAutoFeed,
        // Deeplink or CallAgent persists for later readers.
        val all: List<DemoScenario>
            get() = scenarios.value

        // This order, not the declaration order above, is the order of `all`; a new subtype
        // appears there only if it is added here, and the three data classes enter with defaults
        // (hour 0.0f, null deeplink, null agentId).
        private fun buildScenarios(): List<DemoScenario> = listOf(
            CleanAll,
            SendAutoFeed(),
            MikaMockChat,
            PetOnboarding,
            ImageSuccess,
            ImageFail,
            ImageUndownloadable,
            ImageWithGif,
            ImageWithFailedGif,
            ImageWithImages,
            ImageWithGifs,
            ImageLottieTest,
            OnboardingTrigger,
            HealthNannyDemo,
            HealthNannyDemoWithGif,
            HealthNannyDemoWithFailedGif,
            HealthNannyDemoWithFailedGifAndImage,
            HealthNannyDemoWithEmptyGifAndImage,
            Deeplink(),
            CallAgent(),
            SingleSelect,
            MultiSelect,
        )
    }
}
