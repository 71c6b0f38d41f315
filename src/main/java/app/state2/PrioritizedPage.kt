package app.state2

/**
 * 頁面的metadata：只有頁面的描述資訊, 沒有內容
 * 頁面有順序, 有描述
 */
interface PrioritizedPage {

    /**
     * Nullable here, unlike PageSource.pageString, so a page may have none.
     */
    val pageString: String?

    val pageName: String

    val priority: Int
}
