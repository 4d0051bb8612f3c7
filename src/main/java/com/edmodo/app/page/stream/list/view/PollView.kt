/*
 * Renders a poll card in one of five modes: composer preview, voting in the stream or detail page,
 * and results in the stream or detail page. The public setPoll entries clear the inner container
 * and the answer map, then add a header, a body chosen by view type and a footer, in that order,
 * so the footer's status logic can see the radio group the body built. The footer's look is driven
 * by the poll's pollStatus, which this view writes back onto the Poll object as the user selects
 * and submits. Every user action goes out to a MessageCallback or PollViewListener instead of
 * being handled here.
 */
package com.edmodo.app.page.stream.list.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.network.util.GroupMembershipHelper
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.detail.MessageCallback
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.setupMarkwon
import com.edmodo.library.core.ToastUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener

import java.text.NumberFormat
import java.util.Locale

/**
 * A vertical LinearLayout with generated constructor overloads, so it can be built in code or
 * inflated from XML.
 */
class PollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Used only by the composer form of setPoll: edit fires from the edit button and delete from
     * the action button, both only in VIEW_COMPOSER.
     */
    interface PollViewListener {
        fun onEditPollButtonClick(poll: Poll?)
        fun onDeletePollButtonClick()
    }

    /**
     * Maps each answer id, narrowed to Int, to its answer, so a checked radio button id can be
     * turned back into a PollAnswer. It is cleared on every setPoll and filled only by the voting
     * body.
     */
    private val mPollAnswerArray = SparseArrayCompat<PollAnswer?>()
    /**
     * Set only by the voting body; the footer enables or disables its children as the status
     * changes.
     */
    private var mRadioGroup: RadioGroup? = null
    private var mSubContainer: LinearLayout? = null
    /**
     * The footer widgets are inflated again on each setPoll and looked up once, so
     * switchPollFooterStatus can toggle them without searching the tree.
     */
    private var mFooterView: View? = null
    private var mActionButton: Button? = null
    private var mActionButtonProgressBar: ProgressBar? = null
    private var mEditButton: Button? = null
    private var mLayoutPollAction: ViewGroup? = null
    private var mTvVoteNumber: TextView? = null
    /**
     * The poll being shown. The view writes pollStatus and userSelectedPollAnswerId back into it,
     * so the caller's object keeps the selection.
     */
    private var mPoll: Poll? = null
    /**
     * The answer the vote button submits; null until a radio button is checked or the poll already
     * names a selected answer.
     */
    private var mSelectedAnswer: PollAnswer? = null
    /**
     * Fallback class color resource for result bars when the first recipient group has no hex
     * color.
     */
    @ColorRes
    private var mDefaultClassColor = 0

    /**
     * All content goes into mSubContainer, which carries the poll background and inner padding,
     * while this outer layout only adds horizontal padding. setPoll replaces the sub-container's
     * children but never the sub-container itself.
     */
    init {
        orientation = VERTICAL
        val paddingSpace = resources.getDimensionPixelSize(R.dimen.guide_spacing_6)
        setPadding(paddingSpace, 0, paddingSpace, 0)
        mSubContainer = LinearLayout(context)
        val subContainer = mSubContainer
        subContainer?.orientation = VERTICAL
        subContainer?.background = ContextCompat.getDrawable(context, R.drawable.bg_poll)
        subContainer?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        val paddingVal =
            subContainer?.resources?.getDimensionPixelSize(R.dimen.guide_spacing_12) ?: 0
        subContainer?.setPadding(paddingVal, paddingVal, paddingVal, paddingVal)
        addView(subContainer)
    }

    /**
     * Stream and detail entry: the poll is taken from the message content. Content that is not a
     * Poll gives a null poll, so only the default header and an empty body are drawn.
     */
    fun setPoll(
        message: Message?, viewType: Int,
        messageCallback: MessageCallback?
    ) {
        setPoll(
            message, message?.content as? Poll?, viewType, messageCallback, null
        )
    }

    /**
     * Composer entry: there is no message, so the class color and the emphasis check work without
     * message data.
     */
    fun setPoll(poll: Poll?, viewType: Int, pollViewListener: PollViewListener?) {
        setPoll(
            null, poll, viewType, null, pollViewListener
        )
    }

    /**
     * Clears first, then rebuilds. Children and the answer map are cleared so that binding again,
     * as in a recycled list row, does not stack old rows. An unknown view type gets only the
     * header and no footer.
     */
    private fun setPoll(
        message: Message?,
        poll: Poll?,
        viewType: Int,
        iMediaCallback: MessageCallback?,
        pollViewListener: PollViewListener?
    ) {
        mPoll = poll
        mSelectedAnswer = null
        mDefaultClassColor = R.color.class_color_49
        mSubContainer?.removeAllViews()
        mPollAnswerArray.clear()
        initHeaderView(message, poll, iMediaCallback)
        when (viewType) {
            VIEW_COMPOSER -> {
                initPollOptionView(poll)
                initFooterView(
                    message, poll, viewType, iMediaCallback, pollViewListener
                )
            }
            VIEW_STREAM_TAKE_POLL, VIEW_DETAIL_VOTE -> {
                initPollTakerView(message, poll, iMediaCallback)
                initFooterView(
                    message, poll, viewType, iMediaCallback, pollViewListener
                )
            }
            VIEW_STREAM_VIEW_RESULTS, VIEW_DETAIL_RESULTS -> {
                initPollResultView(message, poll, iMediaCallback)
                initFooterView(
                    message, poll, viewType, iMediaCallback, pollViewListener
                )
            }
            else -> {
            }
        }
    }

    /**
     * Uses the hex color of the first recipient group when it is non-empty, otherwise the default
     * resource color.
     */
    @ColorInt
    private fun getClassColor(message: Message?): Int {
        var classColor = ContextCompat.getColor(context, mDefaultClassColor)
        if (message?.recipients?.groups?.getOrNull(0)?.hexColor?.isNotEmpty() == true) {
            classColor = Color.parseColor(message?.recipients?.groups?.getOrNull(0)?.hexColor)
        }
        return classColor
    }

    private fun initHeaderView(
        message: Message?, poll: Poll?,
        iMediaCallback: MessageCallback?
    ) {
        val headerView =
            LayoutInflater.from(context).inflate(R.layout.poll_header, this, false)
        val imageViewPollThumbnail: ImageView =
            headerView.findViewById(R.id.imageViewThumbnail)
        val textViewPollName: TextView = headerView.findViewById(R.id.tvPollTypeName)
        val textViewNonAnonymous: TextView = headerView.findViewById(R.id.tvNonAnonymous)
        // The non-anonymous label shows only when pollType is non_anonymous_poll.
        textViewNonAnonymous.visibility =
            if ("non_anonymous_poll" == poll?.pollType) View.VISIBLE else View.GONE
        // Only wellness gets its own title and graphic. A poll type of poll, any other value or
        // null all share the polling title and graphic, so the last two branches do the same
        // thing.
        if ("wellness" == poll?.pollType) {
            textViewPollName.setText(R.string.poll_type_wellness)
            imageViewPollThumbnail.setImageResource(R.drawable.ic_svg_graphic_wellness_check)
        } else if ("poll" == poll?.pollType) {
            textViewPollName.setText(R.string.poll_type_poll)
            imageViewPollThumbnail.setImageResource(R.drawable.ic_svg_graphic_polling)
        } else {
            textViewPollName.setText(R.string.poll_type_poll)
            imageViewPollThumbnail.setImageResource(R.drawable.ic_svg_graphic_polling)
        }
        val textViewPollContent: TextView =
            headerView.findViewById(R.id.textViewPollName)
        // The poll text is rendered as markdown through the shared Markwon helper.
        textViewPollContent.setupMarkwon(poll?.contentText)
        mSubContainer?.addView(headerView)
    }

    /**
     * Turns web URLs in the text into blue link spans whose taps go to onPollWebLinkClick; a tap
     * with a null view or text is dropped. LinkMovementMethod is set so the spans receive taps.
     */
    private fun wrapTextLink(
        textView: TextView, textContent: String?,
        iMediaCallback: MessageCallback?
    ) {
        val linkifyRule: LinkifiedRule = LinkifiedRule(
            Patterns.WEB_URL, R.color.core_blue, false, true, object : LinkifiedRule.OnTextClickClickListener {
                override fun onTextClick(view: View, text: String) {
                    if (view != null && text != null) {
                        iMediaCallback?.onPollWebLinkClick(view, text)
                    }
                }
            }
        )
        val ruleArray: Array<LinkifiedRule> = arrayOf(linkifyRule)
        val linkifyResult =
            LinkUtil.linkifyString(textContent, *ruleArray)
        textView.setText(linkifyResult)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds one radio button per non-null answer. Each button's view id is set to the answer id,
     * which lets the checked-change listener find the answer in mPollAnswerArray.
     */
    private fun initPollTakerView(
        message: Message?, poll: Poll?,
        iMediaCallback: MessageCallback?
    ) {
        val radioGroup: RadioGroup? = RadioGroup(context)
        radioGroup?.orientation = VERTICAL
        val pollAnswerList: List<PollAnswer> =
            poll?.pollAnswers?.filterNotNull() ?: emptyList()
        for ((index, pollAnswer) in pollAnswerList.withIndex()) {
            mPollAnswerArray.put(pollAnswer.id.toInt(), pollAnswer)
            val radioButtonItem: View =
                radioGroup?.inflate(R.layout.poll_taker_item) ?: continue
            val radioButton: RadioButton =
                radioButtonItem.findViewById(R.id.radioButtonOption)
            radioButton.id = pollAnswer.id.toInt()
            radioButton.tag = pollAnswer
            radioButton.text = pollAnswer.text
            radioButton.isClickable = true
            // A button starts checked when its id matches the poll's userSelectedPollAnswerId.
            // That also restores mSelectedAnswer, so submit works without a new tap.
            if (mPoll != null && pollAnswer.id == mPoll?.userSelectedPollAnswerId) {
                mSelectedAnswer = mPollAnswerArray.get(pollAnswer.id.toInt())
                radioButton.isChecked = true
            } else {
                radioButton.isChecked = false
            }
            val lpParams = RadioGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            // Spacing goes under every row except the last; with 3 answers, indexes 0 and 1 get
            // the bottom margin and index 2 does not.
            if (index < pollAnswerList.size - 1) {
                lpParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.guide_spacing_8)
            }
            radioGroup.addView(radioButton, lpParams)
        }
        // The listener is attached after the loop, so the initial checked states set above do not
        // fire it. A tap records the choice on mPoll, sets the status to selected and redraws the
        // footer, which enables the submit button.
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            mSelectedAnswer = mPollAnswerArray[checkedId]
            mPoll?.userSelectedPollAnswerId = checkedId.toLong()
            mPoll?.pollStatus = STATUS_VOTE_SELECTED
            switchPollFooterStatus(message, poll, iMediaCallback)
        }
        radioGroup?.isClickable = true
        mRadioGroup = radioGroup
        mSubContainer?.addView(radioGroup)
    }

    /**
     * Adds one row per non-null answer, showing its text, vote count, share of all votes, and a
     * bar whose width is that share.
     */
    private fun initPollResultView(
        message: Message?, poll: Poll?,
        iMediaCallback: MessageCallback?
    ) {
        val pollAnswerList: List<PollAnswer> =
            poll?.pollAnswers?.filterNotNull() ?: emptyList()
        val percentFormat: NumberFormat =
            NumberFormat.getPercentInstance(Locale.getDefault())
        percentFormat.maximumFractionDigits = 0
        for ((index, pollAnswer) in pollAnswerList.withIndex()) {
            val pollResultItemView: View = this.inflate(R.layout.poll_result_item)
            val viewMask: View = pollResultItemView.findViewById(R.id.viewMask)
            val ivCorrectIcon: ImageView = pollResultItemView.findViewById(R.id.ivCorrect)
            val layoutVoteStats: LinearLayout =
                pollResultItemView.findViewById(R.id.layoutVoteStats)
            val tvNumOfVotes: TextView =
                pollResultItemView.findViewById(R.id.textViewResults)
            val textViewVotesPercent: TextView =
                pollResultItemView.findViewById(R.id.textViewResultsPercent)
            val textViewAnswer: TextView =
                pollResultItemView.findViewById(R.id.textViewOption)
            textViewAnswer.text = pollAnswer.text
            // The icon marks only the row whose id equals the poll's userPollAnswerId.
            ivCorrectIcon.visibility =
                if (poll != null && poll.userPollAnswerId == pollAnswer.id) View.VISIBLE else View.GONE
            //vote number data
            val voteCount: Int = pollAnswer.voteCount
            val totalVoteCount: Int = poll?.totalVoteCount ?: 0
            // The share stays 0.0 when there are no votes, which avoids dividing by zero. For
            // example, 3 of 12 votes gives 0.25, shown as 25% because fraction digits are capped
            // at 0.
            var percentageValue = 0.0
            if (totalVoteCount > 0) {
                percentageValue = voteCount * 1.0 / totalVoteCount
            }
            val votesText: String =
                resources.getQuantityString(R.plurals.num_votes_plural_without_points, voteCount, voteCount)
            val votesPercentText: String = resources.getString(R.string.n_percentage, percentFormat.format(percentageValue))
            tvNumOfVotes.text = votesText
            textViewVotesPercent.text = votesPercentText
            // Counts are blue and tappable, opening stats for this answer's index, only when
            // needEmphasize holds. Otherwise they are grey, and the listener and clickability are
            // removed so a reused row keeps no old handler.
            if (needEmphasize(message, poll)) {
                tvNumOfVotes.setTextColor(ContextCompat.getColor(context, R.color.core_blue))
                textViewVotesPercent.setTextColor(ContextCompat.getColor(context, R.color.core_blue))
                layoutVoteStats.isClickable = true
                layoutVoteStats.setOnClickListener(2000L) {
                    iMediaCallback?.onPollStatResultClick(message, poll, index)
                }
            } else {
                tvNumOfVotes.setTextColor(ContextCompat.getColor(context, R.color.gray_content_text))
                textViewVotesPercent.setTextColor(ContextCompat.getColor(context, R.color.gray_content_text))
                layoutVoteStats.setOnClickListener(null)
                layoutVoteStats.isClickable = false
            }
            // The bar is sized by ConstraintLayout percent width, so it scales only when the
            // mask's params are ConstraintLayout params; a share of 0.25 fills a quarter of the
            // row.
            val lpVoteAmount: ViewGroup.LayoutParams? = viewMask.layoutParams
            if (lpVoteAmount is ConstraintLayout.LayoutParams) {
                lpVoteAmount.matchConstraintPercentWidth = percentageValue.toFloat()
            }
            // Each bar is a rounded rectangle in a see-through version of the class color.
            val pollBGShape: Int = getResultItemColor(getClassColor(message))
            val shape = GradientDrawable()
            shape.setColor(pollBGShape)
            shape.cornerRadius =
                resources.getDimensionPixelOffset(R.dimen.poll_item_bg_corner_size).toFloat()
            viewMask.background = shape
            val lpParams: LayoutParams =
                RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (index < pollAnswerList.size - 1) {
                lpParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.guide_spacing_8)
            }
            mSubContainer?.addView(pollResultItemView, lpParams)
        }
    }

    /**
     * Stats are emphasized only for wellness and non-anonymous polls, and then only for the
     * message's creator or an owner or co-teacher of the first recipient group.
     */
    private fun needEmphasize(message: Message?, poll: Poll?): Boolean {
        val isWell: Boolean = "wellness" == poll?.pollType
        val isNonAnonyPoll: Boolean = "non_anonymous_poll" == poll?.pollType
        if (!isWell && !isNonAnonyPoll) {
            return false
        }
        val isOwnMessage: Boolean =
            (message != null) && (message.creator != null) && message.creator!!.id == AppSession.getCurrentUserId()
        return isOwnMessage || GroupMembershipHelper.isOwnerOrCoTeacher(message?.recipients?.groups?.firstOrNull())
    }

    /**
     * The composer preview reuses the result row layout and sets only the answer text, so counts
     * and bars stay at their layout defaults.
     */
    private fun initPollOptionView(poll: Poll?) {
        val pollAnswerList: List<PollAnswer> =
            poll?.pollAnswers?.filterNotNull() ?: emptyList()
        for ((index, pollAnswer) in pollAnswerList.withIndex()) {
            val pollResultItemView: View = this.inflate(R.layout.poll_result_item)
            val textViewAnswer: TextView =
                pollResultItemView.findViewById(R.id.textViewOption)
            textViewAnswer.text = pollAnswer.text
            val lpParams: LayoutParams =
                RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (index < pollAnswerList.size - 1) {
                lpParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.guide_spacing_8)
            }
            mSubContainer?.addView(pollResultItemView, lpParams)
        }
    }

    /**
     * Inflates a new footer, wires the edit and action buttons for the view type, sets the
     * starting status, and adds the footer last with top spacing.
     */
    private fun initFooterView(
        message: Message?, poll: Poll?,
        viewType: Int, iMediaCallback: MessageCallback?,
        pollViewListener: PollViewListener?
    ) {
        mFooterView = mSubContainer?.inflate(R.layout.poll_footer)
        mEditButton = mFooterView?.findViewById(R.id.buttonEditPoll)
        mLayoutPollAction = mFooterView?.findViewById(R.id.layoutPollAction)
        mTvVoteNumber = mFooterView?.findViewById(R.id.tvVoteNumber)
        if (VIEW_COMPOSER == viewType) {
            mEditButton?.visibility = View.VISIBLE
            mEditButton?.setOnClickListener(2000L) {
                pollViewListener?.onEditPollButtonClick(poll)
            }
        } else {
            mEditButton?.visibility = View.GONE
        }
        mActionButton = mFooterView?.findViewById(R.id.buttonPollAction)
        // One click handler serves every mode. Voting modes submit the selected answer, the
        // composer deletes, and any other mode calls onPollActionButtonClick only when the
        // callback is a MessageStreamCallback.
        mActionButton?.setOnClickListener(2000L) {
            when (viewType) {
                VIEW_STREAM_TAKE_POLL, VIEW_DETAIL_VOTE -> {
                    // With no selection, a toast asks for a vote and nothing is sent. Otherwise
                    // the status moves to processing first, so the footer shows the spinner and
                    // locks the options before the callback runs.
                    val selectedAnswer = mSelectedAnswer
                    if (selectedAnswer != null) {
                        mPoll?.pollStatus = STATUS_VOTE_PROCESSING
                        switchPollFooterStatus(message, mPoll, iMediaCallback)
                        iMediaCallback?.onPollVoteButtonClick(message, selectedAnswer)
                    } else {
                        ToastUtil.showShort(R.string.select_your_vote)
                    }
                }
                VIEW_COMPOSER -> {
                    pollViewListener?.onDeletePollButtonClick()
                }
                else -> {
                    (iMediaCallback as? MessageStreamCallback)?.onPollActionButtonClick(message)
                }
            }
        }
        mActionButtonProgressBar = mFooterView?.findViewById(R.id.progressBarActionButton)
        when (viewType) {
            VIEW_STREAM_TAKE_POLL, VIEW_DETAIL_VOTE -> {
                // A status of -1 means it has not been determined yet
                if (mPoll != null && mPoll?.pollStatus == -1) {
                    // A poll with neither a saved answer nor a pending selection (both ids 0)
                    // starts unselected, so submit is disabled; any nonzero id makes it start as
                    // selected. A status already set, for example by an earlier bind, is kept.
                    if (mPoll?.userPollAnswerId == 0L && mPoll?.userSelectedPollAnswerId == 0L) {
                        mPoll?.pollStatus = STATUS_VOTE_UNSELECTED
                    } else {
                        mPoll?.pollStatus = STATUS_VOTE_SELECTED
                    }
                }
                switchPollFooterStatus(message, mPoll, iMediaCallback)
            }
            VIEW_STREAM_VIEW_RESULTS, VIEW_DETAIL_RESULTS -> {
                // Result modes always force the result status, whatever was stored before.
                mPoll?.pollStatus = STATUS_VOTE_RESULT
                switchPollFooterStatus(message, mPoll, iMediaCallback)
            }
            // The composer skips the status switch and shows only a Delete action next to the
            // visible edit button.
            VIEW_COMPOSER -> {
                mActionButton?.setText(R.string.delete)
                mLayoutPollAction?.visibility = View.VISIBLE
                mActionButton?.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        val lpParams: LayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        lpParams.topMargin = resources.getDimensionPixelSize(R.dimen.guide_spacing_12)
        mSubContainer?.addView(mFooterView, lpParams)
    }

    /**
     * Applies one footer layout per pollStatus. Each branch sets every widget's visibility, so the
     * result does not depend on the previous status. A null poll or an unknown status leaves the
     * footer as inflated.
     */
    private fun switchPollFooterStatus(
        message: Message?, poll: Poll?,
        iMediaCallback: MessageCallback?
    ) {
        when (poll?.pollStatus) {
            // Unselected and process-end look the same: the submit button is shown but disabled,
            // over the disabled background.
            STATUS_VOTE_UNSELECTED -> {
                mFooterView?.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_poll_submit_disable
                )
                setFooterWidgetVisible(mLayoutPollAction, true)
                setFooterWidgetVisible(mActionButton, true)
                setFooterWidgetVisible(mActionButtonProgressBar, false)
                setFooterWidgetVisible(mEditButton, false)
                setFooterWidgetVisible(mTvVoteNumber, false)
                setPollOptionsEnable(mRadioGroup, true)
                setActionButton(false, R.string.submit_vote)
                return
            }
            // Selected keeps the current background and enables submit.
            STATUS_VOTE_SELECTED -> {
                setFooterWidgetVisible(mLayoutPollAction, true)
                setFooterWidgetVisible(mActionButton, true)
                setFooterWidgetVisible(mActionButtonProgressBar, false)
                setFooterWidgetVisible(mEditButton, false)
                setFooterWidgetVisible(mTvVoteNumber, false)
                setPollOptionsEnable(mRadioGroup, true)
                setActionButton(true, R.string.submit_vote)
                return
            }
            // Results hide the action row and show the total vote count instead. The count is
            // tappable only when needEmphasize holds, and then it opens stats at index 0.
            STATUS_VOTE_RESULT -> {
                mFooterView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                setFooterWidgetVisible(mLayoutPollAction, false)
                setFooterWidgetVisible(mActionButton, false)
                setFooterWidgetVisible(mActionButtonProgressBar, false)
                setFooterWidgetVisible(mEditButton, false)
                setFooterWidgetVisible(mTvVoteNumber, true)
                setPollOptionsEnable(mRadioGroup, true)
                val voteNum: Int = poll!!.totalVoteCount
                mTvVoteNumber?.text =
                    resources.getQuantityString(R.plurals.num_votes_plural_without_points, voteNum, voteNum)
                if (needEmphasize(message, poll)) {
                    mTvVoteNumber?.setTextColor(ContextCompat.getColor(context, R.color.core_blue))
                    mTvVoteNumber?.isClickable = true
                    mTvVoteNumber?.setOnClickListener(2000L) {
                        iMediaCallback?.onPollStatResultClick(message, poll, 0)
                    }
                } else {
                    mTvVoteNumber?.setTextColor(ContextCompat.getColor(context, R.color.button_text_disabled))
                    mTvVoteNumber?.setOnClickListener(null)
                    mTvVoteNumber?.isClickable = false
                }
                return
            }
            // Processing replaces the button with the progress bar and disables every option, so
            // the vote cannot change while it is being submitted.
            STATUS_VOTE_PROCESSING -> {
                mFooterView?.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_poll_submit_disable
                )
                setFooterWidgetVisible(mLayoutPollAction, true)
                setFooterWidgetVisible(mActionButtonProgressBar, true)
                setFooterWidgetVisible(mActionButton, false)
                setFooterWidgetVisible(mEditButton, false)
                setFooterWidgetVisible(mTvVoteNumber, false)
                setPollOptionsEnable(mRadioGroup, false)
                return
            }
            STATUS_VOTE_PROCESS_END -> {
                mFooterView?.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_poll_submit_disable
                )
                setFooterWidgetVisible(mLayoutPollAction, true)
                setFooterWidgetVisible(mActionButton, true)
                setFooterWidgetVisible(mActionButtonProgressBar, false)
                setFooterWidgetVisible(mEditButton, false)
                setFooterWidgetVisible(mTvVoteNumber, false)
                setPollOptionsEnable(mRadioGroup, true)
                setActionButton(false, R.string.submit_vote)
                return
            }
            else -> {
                return
            }
        }
    }

    /**
     * Enables or disables each direct child of the group; a null group counts as zero children, so
     * nothing happens.
     */
    private fun setPollOptionsEnable(radioGroup: RadioGroup?, isEnable: Boolean) {
        val childCount = radioGroup?.childCount ?: 0
        for (i in 0 until childCount) {
            val pollAnswerView = radioGroup?.getChildAt(i) ?: continue
            pollAnswerView.isEnabled = isEnable
        }
    }

    private fun setActionButton(isEnable: Boolean, textId: Int) {
        mActionButton?.isEnabled = isEnable
        mActionButton?.setText(textId)
    }

    private fun setFooterWidgetVisible(view: View?, isVisible: Boolean) {
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the class color's RGB and replaces its alpha with 0x33. For example, 0xFF3F51B5
     * becomes 0x333F51B5, about 20 percent opacity.
     */
    @ColorInt
    private fun getResultItemColor(@ColorInt classColor: Int): Int {
        val pollBGShape: Int = classColor
        return 0x33000000 or (pollBGShape and 0xffffff)
    }

    /**
     * Status values are stored in Poll.pollStatus and read by switchPollFooterStatus, while view
     * types are passed to setPoll. The two sets both use the numbers 0 to 4 but are never compared
     * with each other.
     */
    companion object {
        const val STATUS_VOTE_UNSELECTED = 0
        const val STATUS_VOTE_SELECTED = 1
        const val STATUS_VOTE_RESULT = 2
        const val STATUS_VOTE_PROCESSING = 3
        const val STATUS_VOTE_PROCESS_END = 4
        const val VIEW_STREAM_TAKE_POLL = 0
        const val VIEW_STREAM_VIEW_RESULTS = 1
        const val VIEW_DETAIL_VOTE = 2
        const val VIEW_DETAIL_RESULTS = 3
        const val VIEW_COMPOSER = 4
    }
}
