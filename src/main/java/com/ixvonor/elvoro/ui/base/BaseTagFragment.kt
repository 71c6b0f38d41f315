/*
 * Drives the tagging overlay of a cloud record player: the user rates or labels a recorded event,
 * and the result goes to a shared view model. Subclasses must assign tagContext, tagBinding,
 * tagViewModel and the binding type before initViewModel and initListeners run, since both read
 * them at once. When tagCompleted emits, showTaggingUI picks a layout from the event's cloud type:
 * a yes/no pair, or a grid of tag items built by initTagGridView. Grid clicks come back through
 * the adapter's tagEvents flow. The done button either saves typed "other" text into the grid or
 * sends the joined selection with notifyTagSent and sendTagResult.
 */
package com.ixvonor.elvoro.ui.base

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import app.adapters.TagGridAdapter
import app.databinding.CloudRecordPlayerTagLayoutBinding
import app.util.setDebouncedClickListener
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.ixvonor.elvoro.R
import com.ixvonor.elvoro.data.data_enum.CloudEventType
import com.ixvonor.elvoro.data.data_object.EventTaggingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Generic base over the subclass's own data binding; the tagging views live in a separate
 * CloudRecordPlayerTagLayoutBinding that the subclass supplies.
 */
abstract class BaseTagFragment<T : ViewDataBinding> : BaseMVVMFragment<T>() {

    /**
     * The lateinit fields below must be set by the subclass before use; reading one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tagContext: Context
    lateinit var tagBinding: CloudRecordPlayerTagLayoutBinding
    lateinit var tagViewModel: BaseTagViewModel
    /**
     * Replaced on every initTagGridView call, so it always refers to the adapter currently
     * attached to tagGridView.
     */
    lateinit var tagAdapter: TagGridAdapter
    /**
     * Collector of the current adapter's click flow; it is cancelled before a new one starts, so
     * an old adapter's clicks never reach this fragment.
     */
    private var tagEventsJob: Job? = null

    /**
     * Called from the done button with "send tag result" just before sendTagResult, letting the
     * subclass react before the view model is told.
     */
    abstract fun notifyTagSent(whereFrom: String)

    /* ====== [Tag Event Handler] START ====== */
    /**
     * Sets up the tagging UI listeners by default
     */
    override fun initViewModel() {
        // Only wires the click and editor listeners here; no view model data is read yet.
        initTaggingUI()
    }

    override fun initListeners() {
        // Any non-null value, even false, hides every tagging view; the Boolean itself is never
        // checked, and null is ignored.
        tagViewModel.tagInProgress.observe(viewLifecycleOwner) { isInProgress ->
            if (isInProgress != null) hideTaggingViews()
        }

        // As above, any non-null value, true or false, rebuilds the tagging UI for the current
        // event.
        tagViewModel.tagCompleted.observe(viewLifecycleOwner) { isCompleted ->
            if (isCompleted != null) showTaggingUI()
        }
    }
    /* ====== [Tag Event Handler] END ====== */

    fun updateDoneButtonVisibility() {
        // Scans the whole list. With items [A unselected, B selected] the flag ends true and the
        // button shows. An empty list leaves it false, so the button is made invisible and still
        // keeps its layout space.
        var isAnyItemSelected = false
        tagAdapter.taggingList.forEach { item ->
            if (item.isSelected) {
                isAnyItemSelected = true
            }
        }

        if (isAnyItemSelected) {
            tagBinding.tagDoneButton.setVisible()
        } else {
            tagBinding.tagDoneButton.setInvisible()
        }
    }

    fun initTagGridView(taggingList: List<EventTaggingItem>) {
        // The adapter gets the view's lifecycle scope, so work it launches stops when the view is
        // destroyed.
        val adapter = TagGridAdapter(taggingList, viewLifecycleOwner.lifecycleScope)
        tagAdapter = adapter
        tagBinding.tagGridView.adapter = adapter
        // Cancels the collector of the previous adapter, because showTaggingUI can rebuild the
        // grid each time tagCompleted emits.
        tagEventsJob?.cancel()
        tagEventsJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Runs until cancelled here or until the view lifecycle ends; tagEvents must be a
            // MutableSharedFlow for asSharedFlow to apply.
            adapter.tagEvents.asSharedFlow().collect { item ->
                Logger.info("${logTag} onClick item, tag name: ${item.tagText}")
                // If user clicked "other" button, show edit group to let user input something
                if (item.isOtherButton) {
                    // Swaps the grid for the free-text edit group; the done button then works in
                    // its commit-text mode.
                    restoreDefaultLayout()
                } else {
                    // Re-reads the selection flags after a normal tag click so the done button
                    // matches the current choice.
                    updateDoneButtonVisibility()
                }
            }
        }

        // Show tag grid view
        tagBinding.tagGridView.setVisible()
    }

    fun initTaggingUI() {
        Logger.info("initTaggingUI()")
        // The yes and no handlers share one sequence. The UI is hidden and thanked first, and then
        // the view model sends the matching result.
        tagBinding.chooseNoImage.setDebouncedClickListener {
            Logger.info("user select no")
            tagBinding.tagTitle.setInvisible()
            tagBinding.basicTagGroup.setGone()
            showThanksMessage()
            tagViewModel.sendChooseNoResult()
        }
        tagBinding.chooseYesImage.setDebouncedClickListener {
            Logger.info("user select yes")
            tagBinding.tagTitle.setInvisible()
            tagBinding.basicTagGroup.setGone()
            showThanksMessage()
            tagViewModel.sendChooseYesResult()
        }
        tagBinding.tagOtherClearImage.setDebouncedClickListener {
            // Clears only the typed text; the other item's saved text and selection are not
            // changed.
            tagBinding.tagOtherEditText.text.clear()
        }
        // An editor action on the text field acts as a done button press. Returning false leaves
        // the action unconsumed, so default IME handling still runs.
        tagBinding.tagOtherEditText.setOnEditorActionListener { _, _, _ ->
            enterFullscreen()
            tagBinding.tagDoneButton.performClick()
            false
        }
        // Returns to fullscreen when focus leaves the field, for example after the keyboard is
        // dismissed.
        tagBinding.tagOtherEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) enterFullscreen()
        }
        // Has two modes, chosen by whether the edit group is visible: commit typed text into the
        // grid, or send the final result.
        tagBinding.tagDoneButton.setDebouncedClickListener {
            // Don't send all selected tags if tag edit group is visible
            if (tagBinding.tagEditGroup.visibility == View.VISIBLE) {
                tagBinding.tagEditGroup.setGone()
                tagBinding.tagGridView.setVisible()

                // firstOrNull yields null when the list has no such item, and the ?. assignments
                // below then do nothing.
                val mutualButtonItem =
                    tagAdapter.taggingList.firstOrNull { item -> item.isMutualButton }
                val otherButtonItem =
                    tagAdapter.taggingList.firstOrNull { item -> item.isOtherButton }
                val inputText = tagBinding.tagOtherEditText.text.toString()

                // Update fields and select other button
                if (inputText.isNotEmpty()) {
                    otherButtonItem?.otherText = inputText
                    otherButtonItem?.isSelected = true
                    mutualButtonItem?.isSelected = false
                }
                // Update fields and deselect other button
                else {
                    otherButtonItem?.otherText = ""
                    otherButtonItem?.isSelected = false
                }

                // Items were changed in place, so a full refresh is needed for the grid to redraw
                // their selection.
                tagAdapter.notifyDataSetChanged()
                // Must come after the changes above. If only the other item was selected and the
                // text was empty, the button now turns invisible.
                updateDoneButtonVisibility()
                hideKeyboard()
                // Cleared only after inputText was read, so the next visit to the edit group
                // starts empty.
                tagBinding.tagOtherEditText.text.clear()
            } else {
                // Hide tagging views
                tagBinding.tagTitle.setInvisible()
                // The grid is set to gone and the title and button to invisible, so no tag can be
                // picked again while the result is sent.
                tagBinding.tagTitleHaveDone.setInvisible()
                tagBinding.tagDoneButton.setInvisible()
                tagBinding.tagGridView.setGone()

                // Send tag result
                notifyTagSent("send tag result")
                // Reads the selection after the views are hidden; hiding does not change the
                // adapter's list.
                sendTagResult()
            }

            // Both branches end here, so fullscreen is restored whether text was committed or the
            // result was sent.
            enterFullscreen()
        }
    }

    /**
     * Full reset to nothing shown. Groups that take layout space are set to gone, and single
     * titles and the button to invisible. Any half-typed other text is dropped.
     */
    fun hideTaggingViews() {
        tagBinding.tagTitle.setInvisible()
        tagBinding.videoHint.setInvisible()
        tagBinding.tagTitleHaveDone.setInvisible()
        tagBinding.basicTagGroup.setGone()
        tagBinding.tagGridView.setGone()
        tagBinding.tagDoneButton.setInvisible()
        tagBinding.tagEditGroup.setGone()
        tagBinding.simpleThanksMsgTextView.setGone()
        tagBinding.tagOtherEditText.text.clear()
    }

    /**
     * Sends the selected tags of the current event to the view model
     */
    fun sendTagResult() {
        Logger.info("$logTag sendTagResult()")
        // Passed on as is, even when null; this code makes no null check before sending.
        val event = tagViewModel.event
        // The tag string and its key both come from the same current adapter list, so they
        // describe one selection.
        val tag = tagViewModel.joinSelectedTags(tagAdapter.taggingList)
        val tagKey = tagViewModel.findSelectedTagKey(tagAdapter.taggingList)
        tagViewModel.sendTagResult(event, tag, tagKey)
    }

    fun restoreDefaultLayout() {
        // Stop laying the window out beyond the screen limits
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Turns the grid into the text-entry view; the done button is shown even when nothing is
        // selected, so typed text can be committed.
        tagBinding.tagGridView.setGone()
        tagBinding.tagDoneButton.setVisible()
        tagBinding.tagEditGroup.setVisible()
    }

    /**
     * Does nothing when the event or its cloud type is null. Each listed type uses one of two
     * layouts: tagTitle with the yes/no basicTagGroup, or tagTitleHaveDone with a grid from
     * getTaggingItems. The auto-calming types show neither.
     */
    fun showTaggingUI() {
        Logger.info("showTaggingUI(), eventTypes: ${tagViewModel.event?.eventTypes}, labels: ${tagViewModel.event?.extras}")
        tagViewModel.event?.cloudEventType?.let { eventType ->
            when (eventType) {
                CloudEventType.EVENT_PERSON -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_people_title)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_DOG_SELFIE -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_selfie_title_dog)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_DOG_BARKING,
                CloudEventType.EVENT_DOG_CONTINUOUS_BARKING,
                CloudEventType.EVENT_DOG_CRYING,
                CloudEventType.EVENT_DOG_HOWLING,
                CloudEventType.EVENT_CONTINUOUS_CRYING,
                CloudEventType.EVENT_CONTINUOUS_HOWLING,
                -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_sound_title_dog)
                    // The sound and activity branches differ only in the title string and which
                    // items the view model returns for this event type.
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_DOG_ACTIVITY -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_dog)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_DOG_EAT_DRINK -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_dog)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_DOG_RUNNING -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_dog)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_DOG_PEE_POO,
                CloudEventType.EVENT_EXCESSIVE_POTTY,
                -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_dog)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_CAT_SELFIE -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_selfie_title_cat)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_CAT_MEOWING,
                CloudEventType.EVENT_CAT_CONTINUOUS_MEOWING,
                CloudEventType.EVENT_CAT_CRYING,
                CloudEventType.EVENT_CAT_FIGHTING,
                CloudEventType.EVENT_CAT_CONTINUOUS_CRYING,
                -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_sound_title_cat)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_CAT_ACTIVITY -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_cat)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_CAT_EAT_DRINK -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_cat)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_CAT_RUNNING -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_cat)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_CAT_PEE_POO,
                CloudEventType.EVENT_CAT_EXCESSIVE_POTTY,
                -> {
                    tagBinding.tagTitleHaveDone.setVisible()
                    tagBinding.tagTitleHaveDone.text =
                        getString(R.string.player_tag_activity_title_cat)
                    initTagGridView(tagViewModel.getTaggingItems(eventType))
                }

                CloudEventType.EVENT_SMOKE -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_home_title)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_GLASS_BREAKING -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_glass_breaking_title)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_EARTHQUAKE -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_earthquake_title)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_DOG_VOMIT,
                CloudEventType.EVENT_CAT_VOMIT,
                CloudEventType.EVENT_EXCESSIVE_VOMIT,
                CloudEventType.EVENT_CAT_EXCESSIVE_VOMIT,
                -> {
                    tagBinding.tagTitle.setVisible()
                    tagBinding.tagTitle.text = getString(R.string.player_tag_vomit_title_general)
                    tagBinding.basicTagGroup.setVisible()
                }

                CloudEventType.EVENT_AUTO_CALMING,
                CloudEventType.EVENT_AUTO_CALMING_BARKING,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CRINKLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHISTLE,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_CUSTOM,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_528HZ,
                CloudEventType.EVENT_AUTO_CALMING_ACTION_WHITE_NOISE,
                CloudEventType.EVENT_AUTO_CALMING_STOP_REWARD,
                CloudEventType.EVENT_AUTO_CALMING_STOP_CALM,
                -> {
                    // DO NOTHING
                }
            }
        }
    }

    fun showThanksMessage() {
        Logger.debug("$logTag showThanksMessage()")
        // The text is fetched again on every call, so it follows whatever getThanksMessage returns
        // at that moment.
        tagBinding.simpleThanksMsgTextView.text = tagViewModel.getThanksMessage()
        tagBinding.simpleThanksMsgTextView.setVisible()
    }
}
