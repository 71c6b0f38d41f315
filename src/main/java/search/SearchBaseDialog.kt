/*
 * Base dialog for lists with a search box. onCreate inflates the subclass's layout, binds it, and,
 * when the filter is a BaseSearchFilter, gives it the items and the results listener. Each edit of
 * the search box then runs filter.filter, whose results reach that listener. createResultListener
 * supplies a listener that pushes the results into a SearchDialogAdapter.
 */
package search

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IosLikeMenuWithSearchBinding

/**
 * A dialog listing items with a search box: typing runs the filter, whose results the listener
 * shows. Subclasses give the layout and bind its content.
 */
abstract class SearchBaseDialog(
    context: Context,
    private val items: ArrayList<SearchModel>,
    private val filter: Filter?,
    private var resultsListener: SearchResultListener<SearchModel>?,
    private val adapterCallback: SearchCallback<SearchModel>?
) : Dialog(context) {
    private var adapter: RecyclerView.Adapter<*>? = null
    private var binding: IosLikeMenuWithSearchBinding? = null
    /**
     * This is read only in onCreate, so setSearchable must be called before the dialog is created.
     */
    private var searchable = true

    abstract fun getLayoutResId(): Int

    abstract fun onBindContent(view: View?)

    /**
     * This throws until onCreate has bound the layout.
     */
    fun binding(): IosLikeMenuWithSearchBinding = binding!!

    fun getItems(): ArrayList<SearchModel> = items

    fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
        // Before onCreate, binding is null, so the adapter is only stored and not attached to the
        // list.
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    fun setResultsListener(listener: SearchResultListener<SearchModel>?) {
        // The listener is also passed to a BaseSearchFilter, so later filter results go to it.
        resultsListener = listener
        (filter as? BaseSearchFilter)?.setResultListener(listener)
    }

    /** Shows each result set in the list. */
    fun createResultListener(): SearchResultListener<SearchModel> = object : SearchResultListener<SearchModel> {
        override fun onResults(results: ArrayList<SearchModel>?) {
            // Null results are skipped, and only a SearchDialogAdapter receives the new items.
            results?.let { (adapter as? SearchDialogAdapter)?.updateItems(it) }
        }
    }

    fun setSearchable(searchable: Boolean) {
        this.searchable = searchable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        binding = DataBindingUtil.bind(view)
        (filter as? BaseSearchFilter)?.getItemList()?.addAll(items)
        (filter as? BaseSearchFilter)?.setResultListener(resultsListener)
        // This runs after the binding and filter are set up, so subclasses can call binding() and
        // setAdapter here.
        onBindContent(view)
        binding?.searchBox?.apply {
            visibility = if (searchable) View.VISIBLE else View.GONE
            // Filter.filter runs performFiltering off the main thread and publishResults on it.
            // With a null filter, typing changes nothing.
            doAfterTextChanged { filter?.filter(it) }
        }
    }
}
