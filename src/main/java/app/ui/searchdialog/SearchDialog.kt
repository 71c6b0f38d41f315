/*
 * A search dialog that shows SearchModel items under a text box, built on SearchBaseDialog, which
 * supplies the items, binding, adapter and results-listener plumbing. The constructor stores the
 * title, hint and callback and creates a Handler on the current thread's looper. onBindContent
 * then sets up the views and installs a SearchDialogAdapter. The apply* setters store their values
 * and, once the views exist, post updates through the Handler. cancel hides the keyboard before
 * dismissing.
 */
package app.ui.searchdialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvonor.elvoro.R
import search.SearchBaseDialog
import search.SearchCallback
import search.SearchDialogAdapter
import search.SearchModel
import search.SearchResultListener

class SearchDialog(
    context: Context,
    title: String,
    searchHint: String,
    filter: Filter?,
    items: ArrayList<SearchModel>,
    theme: Int,
    searchResultListener: SearchCallback<SearchModel>
) : SearchBaseDialog(
    context = context,
    items = items,
    filter = filter,
    resultsListener = null,
    adapterCallback = null
) {
    private var title: String? = title
    private var searchHint: String? = searchHint
    private var searchResultListener: SearchCallback<SearchModel>? = searchResultListener
    private var titleView: TextView? = null
    private var searchInput: EditText? = null
    private var resultsList: RecyclerView? = null
    private var loadingIndicator: ProgressBar? = null
    private var cancelOnOutsideTouch = true
    private var handler: Handler? = null

    init {
        // When non-null results arrive, the adapter re-filters by the current search text and
        // takes the new items; null results are ignored. onBindContent later sets another listener
        // through createResultListener.
        setResultsListener(object : SearchResultListener<SearchModel> {
            override fun onResults(results: ArrayList<SearchModel>?) {
                if (results != null)
                    (getAdapter() as SearchDialogAdapter)
                        .filterBy(searchInput?.text.toString())
                        .updateItems(itemList = results)
            }
        })
        handler = Handler()
    }


    fun applyLoading(isLoading: Boolean) {
        // Swaps the list and the spinner: while loading, the list is GONE and the spinner VISIBLE.
        // Each view changes only if its counterpart exists, so one is never hidden without the
        // other shown.
        handler?.post {
            if (loadingIndicator != null)
                resultsList?.visibility = if (isLoading) View.GONE else View.VISIBLE
            if (resultsList != null) {
                loadingIndicator?.visibility = if (isLoading) View.VISIBLE else View.GONE

            }
        }
    }

    /**
     * The hint is always stored. If the box is not bound yet, onBindContent applies the stored
     * value.
     */
    fun applySearchHint(searchHint: String?): SearchDialog {
        this.searchHint = searchHint
        if (searchInput != null) handler!!.post {
            searchInput!!.hint = this.searchHint
        }
        return this
    }

    /**
     * The adapter receives this callback only in onBindContent, so a change made after binding
     * does not reach it.
     */
    fun applySearchResultListener(searchResultListener: SearchCallback<SearchModel>?): SearchDialog {
        this.searchResultListener = searchResultListener
        return this
    }

    fun applyTitle(title: String?): SearchDialog {
        this.title = title
        if (titleView != null) handler?.post { titleView?.text = this.title }
        return this
    }

    fun isCancelOnOutsideTouch(): Boolean = cancelOnOutsideTouch

    /**
     * Hides the soft keyboard, using the root view's window token, before the dialog closes.
     */
    override fun cancel() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding().root.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        super.cancel()
    }

    override fun onBindContent(view: View?) {
        // A null view skips all view setup, but the adapter is still built.
        view?.let {
            setContentView(view)
            window?.setBackgroundDrawableResource(R.color.transparent)
            setCancelable(true)

            searchInput = binding().searchBox
            searchInput?.hint = searchHint
            resultsList = binding().recyclerView

            // Taps on the background layer close the dialog only while the outside-touch flag is
            // set.
            binding().background.setOnClickListener { view ->
                if (cancelOnOutsideTouch)
                    cancel()
            }
        }
        val adapter = SearchDialogAdapter(
            context,
            R.layout.ios_like_menu_with_search_item,
            getItems(),
        ).also {
            it.setResultCallback(searchResultListener)
            it.setDialog(this)
        }
        setResultsListener(createResultListener())
        setAdapter(adapter)
        searchInput?.requestFocus()
    }

    override fun getLayoutResId(): Int = R.layout.ios_like_menu_with_search
    /**
     * Updates both the local flag read by the background click listener and the Dialog's own
     * outside-touch setting, so the two stay in step.
     */
    fun applyCancelOnOutsideTouch(cancelOnTouchOutside: Boolean) {
        cancelOnOutsideTouch = cancelOnTouchOutside
        super.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }
}
