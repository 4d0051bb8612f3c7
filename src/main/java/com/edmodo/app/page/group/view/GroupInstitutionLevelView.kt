/*
 * A LinearLayout that lets a user choose a private or public group and, for enterprise
 * organization and district admins, the institution level a public group is published to. The host
 * calls init with a GroupInstitutionLevelStatus, which paints the radios and labels from that
 * status. Later clicks write the chosen main type, institution type and id back into that same
 * status object and report through the attached listener. The status keeps its starting values, so
 * the host can ask hasChanged afterwards; other users are pinned to their own school.
 */
package com.edmodo.app.page.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.ViewGroupInstitutionLevelBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.app.widget.popupwindow.PopupGravity

class GroupInstitutionLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as the parent attaches the layout's views directly to this LinearLayout.
     */
    private val binding: ViewGroupInstitutionLevelBinding =
        ViewGroupInstitutionLevelBinding.inflate(LayoutInflater.from(context), this)
    private var listener: OnGroupInstitutionLevelListener? = null
    private var status: GroupInstitutionLevelStatus? = null

    /**
     * The click handlers are held as fields so the type label's handler can reuse
     * publicOptionClick to select public before it opens its menu.
     */
    private var publicOptionClick: OnClickListener? = OnClickListener { publicOptionSelected() }
    private var privateOptionClick: OnClickListener? = OnClickListener { privateOptionSelected() }
    /**
     * The type passed to onSearchInstitution is read at tap time, so it reflects the latest menu
     * choice.
     */
    private var publicInstitutionSelectClick: OnClickListener? = OnClickListener {
        publicOptionSelected()
        listener?.onSearchInstitution(status?.newInstitutionType)
    }

    init {
        // Clicks on the whole option layout select private, while the public radio, title and tips
        // select public.
        binding.layoutPublicPrivateOption.setOnClickListener(privateOptionClick)
        binding.ivPublicRadio.setOnClickListener(publicOptionClick)
        binding.tvPublicTitle.setOnClickListener(publicOptionClick)
        binding.tvPublicTips.setOnClickListener(publicOptionClick)
        binding.tvPublicInstitution.setOnClickListener(publicInstitutionSelectClick)
    }

    /**
     * The listener is read only at click time, so this may be called before or after init; a null
     * listener just silences the callbacks.
     */
    fun attach(groupInstitutionLevelListener: OnGroupInstitutionLevelListener?) {
        listener = groupInstitutionLevelListener
    }

    /**
     * Each call repaints from the given status and reassigns the type label's click handler; for
     * users who are not enterprise admins it also rewrites the status's institution fields.
     */
    fun init(status: GroupInstitutionLevelStatus?) {
        this.status = status
        showGroupInstitution()
    }

    private fun showGroupInstitution() {
        val institutionName = status?.newInstitutionName
        // A null status, or any main type other than the enterprise group string, shows private as
        // selected.
        if (status != null && status!!.isPublicOptionEnable()) {
            enablePublicOptionSelected()
        } else {
            enablePrivateOptionSelected()
        }

        // Org admin is checked first, so a user who is both kinds of admin gets the org menu.
        if (isEnterpriseOrgAdmin()) {
            binding.tvPublicTips.text = Edmodo.getStringById(R.string.enterprise_public_group_tips)
            // Enterprise organization admins.
            binding.tvPublicTypes.visibility = View.VISIBLE

            // The type label and name are filled only for a public group with a positive id and a
            // non-empty type; otherwise the name is hidden.
            if (status != null && status!!.isPublicOptionEnable() && status!!.isValidInstitutionId && status!!.hasInstitutionType()) {

                if (!institutionName.isNullOrEmpty()) {
                    // If the stored type is not among the menu keys, this is null and the label
                    // keeps its existing text.
                    val selectedMenuOption = retrieveMenuOption(orgMenuOptions, status?.newInstitutionType)
                    selectedMenuOption?.let {
                        binding.tvPublicTypes.text = it.value
                    }
                    // The institution name is only shown for types other than enterprise and public.
                    if (status?.newInstitutionType != "enterprise_type" &&
                        status?.newInstitutionType != "public_type") {
                        binding.tvPublicInstitution.visibility = View.VISIBLE
                        binding.tvPublicInstitution.text = institutionName
                    }
                } else {
                    binding.tvPublicInstitution.visibility = View.GONE
                }
            } else {
                binding.tvPublicInstitution.visibility = View.GONE
            }

            // The order is onPublicTypeClicked, then the public selection (which sets the main
            // type and calls onPublicOptionSelected), then the popup.
            binding.tvPublicTypes.setOnClickListener {
                listener?.onPublicTypeClicked()
                publicOptionClick?.onClick(it)
                showOrgMenuPopupWindow()
            }
        } else if (isEnterpriseDistrictAdmin()) {
            binding.tvPublicTips.text = Edmodo.getStringById(R.string.enterprise_public_group_tips)
            // Enterprise district admins.
            binding.tvPublicTypes.visibility = View.VISIBLE

            if (status != null && status!!.isPublicOptionEnable() && status!!.isValidInstitutionId && status!!.hasInstitutionType()) {
                if (!institutionName.isNullOrEmpty()) {
                    val selectedMenuOption = retrieveMenuOption(districtMenuOptions, status?.newInstitutionType)
                    selectedMenuOption?.let {
                        binding.tvPublicTypes.text = it.value
                    }
                    // Only the whole-district choice hides the name; school_type shows it, for
                    // example with the stored school name.
                    if (status?.newInstitutionType != "district_type") {
                        binding.tvPublicInstitution.visibility = View.VISIBLE
                        binding.tvPublicInstitution.text = institutionName
                    }
                } else {
                    binding.tvPublicInstitution.visibility = View.GONE
                }
            } else {
                binding.tvPublicInstitution.visibility = View.GONE
            }

            binding.tvPublicTypes.setOnClickListener {
                listener?.onPublicTypeClicked()
                publicOptionClick?.onClick(it)
                showDistrictMenuPopupWindow()
            }
        } else {
            // Other users publish to their own school.
            binding.tvPublicTypes.visibility = View.GONE
            binding.tvPublicInstitution.visibility = View.GONE
            // The current user's school name is filled into the tip text.
            binding.tvPublicTips.text = Edmodo.getStringById(R.string.enterprise_public_group_school_tips, AppSession.currentUserSchoolName)
            // Because init writes these, hasChanged can become true without any click; for
            // example, an initial id of 0 with school id 42 differs.
            status?.newInstitutionId = AppSession.currentUserSchoolId
            status?.newInstitutionType = "school_type"
        }
    }

    /**
     * Lazy, so the strings and the account name are read on first menu use and then cached for the
     * view's lifetime.
     */
    private val orgMenuOptions: List<EventOptionItem> by lazy {
        // The index values drive the when in the popup handlers, and each key is what is stored as
        // newInstitutionType.
        listOf(
            EventOptionItem(1, "enterprise_type", Edmodo.getStringById(R.string.enterprise_every_at_institution, AppSession.enterpriseAccountName)),
            EventOptionItem(2, "district_type", Edmodo.getStringById(R.string.enterprise_specific_district)),
            EventOptionItem(3, "school_type", Edmodo.getStringById(R.string.enterprise_specific_school))
        )
    }

    /**
     * Index 2 is absent, so 3 still means school in both popup handlers.
     */
    private val districtMenuOptions: List<EventOptionItem> by lazy {
        listOf(
            EventOptionItem(1, "district_type", Edmodo.getStringById(R.string.enterprise_every_at_institution, AppSession.currentUserDistrictName)),
            EventOptionItem(3, "school_type", Edmodo.getStringById(R.string.enterprise_specific_school))
        )
    }

    /**
     * Returns null when the type is null or matches no key.
     */
    private fun retrieveMenuOption(optionItems: List<EventOptionItem>, institutionType: String?): EventOptionItem? {
        return optionItems.firstOrNull { it.key == institutionType }
    }

    private fun showOrgMenuPopupWindow() {
        OptionPopupWindow(context).apply {
            setOptions(orgMenuOptions)
                .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                    override fun onItemClick(optionItem: EventOptionItem) {
                        binding.tvPublicTypes.text = optionItem.value
                        // Index 1 targets the whole account id directly. Indices 2 and 3 clear the
                        // id to 0, so isValidInstitutionId stays false until updateInstitution
                        // supplies a pick, and the label shows a selection prompt.
                        when (optionItem.index) {
                            1 -> {
                                binding.tvPublicInstitution.visibility = View.GONE
                                status?.newInstitutionId = AppSession.enterpriseAccountId
                                status?.newInstitutionType = optionItem.key
                            }
                            2 -> {
                                binding.tvPublicInstitution.text = Edmodo.getStringById(R.string.enterprise_select_district)
                                binding.tvPublicInstitution.visibility = View.VISIBLE
                                status?.resetInstitutionId()
                                status?.newInstitutionType = optionItem.key

                            }
                            3 -> {
                                binding.tvPublicInstitution.text = Edmodo.getStringById(R.string.enterprise_select_school)
                                binding.tvPublicInstitution.visibility = View.VISIBLE
                                status?.resetInstitutionId()
                                status?.newInstitutionType = optionItem.key
                            }
                        }
                        // The popup closes after every item click, including one whose index no
                        // branch matches.
                        dismiss()
                    }
                })
                // Gravity flags as understood by OptionPopupWindow.
                .showAsPopupGravity(binding.tvPublicTypes, PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT)
        }
    }

    private fun showDistrictMenuPopupWindow() {
        OptionPopupWindow(context).apply {
            setOptions(districtMenuOptions)
                .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                    override fun onItemClick(optionItem: EventOptionItem) {
                        binding.tvPublicTypes.text = optionItem.value
                        when (optionItem.index) {
                            1 -> {
                                binding.tvPublicInstitution.visibility = View.GONE
                                // The whole-district choice stores the current user's district id
                                // rather than the enterprise account id.
                                status?.newInstitutionId = AppSession.currentUserDistrictId
                                status?.newInstitutionType = optionItem.key
                            }
                            3 -> {
                                binding.tvPublicInstitution.text = Edmodo.getStringById(R.string.enterprise_select_school)
                                binding.tvPublicInstitution.visibility = View.VISIBLE
                                status?.resetInstitutionId()
                                status?.newInstitutionType = optionItem.key
                            }
                        }
                        dismiss()
                    }
                })
                // Gravity flags as understood by OptionPopupWindow.
                .showAsPopupGravity(binding.tvPublicTypes, PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT)
        }
    }

    /**
     * The main type is written before the listener is called, so the listener sees
     * isPublicOptionEnable already true.
     */
    private fun publicOptionSelected() {
        status?.newGroupMainType = "main_type_enterprise_group"
        enablePublicOptionSelected()
        listener?.onPublicOptionSelected()
    }

    /**
     * Changes only the radio images, which lets showGroupInstitution paint state without touching
     * the status or firing callbacks.
     */
    private fun enablePublicOptionSelected() {
        binding.ivPrivateRadio.setImageResource(R.drawable.ic_purple_radio_unselected)
        binding.ivPublicRadio.setImageResource(R.drawable.ic_purple_radio_selected)
    }

    /**
     * This mirrors publicOptionSelected: the status is updated first, then the images, then the
     * listener.
     */
    private fun privateOptionSelected() {
        status?.newGroupMainType = "main_type_private_group"
        enablePrivateOptionSelected()
        listener?.onPrivateOptionSelected()
    }

    private fun enablePrivateOptionSelected() {
        binding.ivPrivateRadio.setImageResource(R.drawable.ic_purple_radio_selected)
        binding.ivPublicRadio.setImageResource(R.drawable.ic_purple_radio_unselected)
    }

    /**
     * The initial values are private vals, and the mutable new* fields are seeded from them; the
     * view edits only the copies.
     */
    class GroupInstitutionLevelStatus(
        private val initGroupMainType: String?,
        private val initInstitutionType: String?,
        private val initInstitutionId: Long,
        institutionName: String?
    ) {
        /**
         * The name is not compared, so updateInstitution(7, "A") on a status that started with id
         * 7 and the same types still reports no change.
         */
        fun hasChanged(): Boolean {
            return initGroupMainType != newGroupMainType
                    || initInstitutionType != newInstitutionType
                    || initInstitutionId != newInstitutionId
        }

        fun hasGroupMainTypeChanged(): Boolean {
            return initGroupMainType != newGroupMainType
        }

        fun isPublicOptionEnable(): Boolean {
            return newGroupMainType == "main_type_enterprise_group"
        }

        /**
         * The view reads the name only in showGroupInstitution, so a new name appears on the label
         * after the next init call.
         */
        fun updateInstitution(id: Long, name: String?) {
            newInstitutionId = id
            newInstitutionName = name
        }

        var newGroupMainType: String? = initGroupMainType

        var newInstitutionType: String? = initInstitutionType

        var newInstitutionId: Long = initInstitutionId

        var newInstitutionName: String? = institutionName

        internal fun hasInstitutionType(): Boolean {
            return !newInstitutionType.isNullOrEmpty()
        }

        /**
         * An id of 0 makes isValidInstitutionId false, which marks the institution as not yet
         * chosen.
         */
        internal fun resetInstitutionId() {
            newInstitutionId = 0L
        }

        /**
         * Only positive ids count; zero and negative ids both read as unset.
         */
        internal val isValidInstitutionId: Boolean
            get() = newInstitutionId > 0
    }

    /**
     * These callbacks fire only from user clicks, never from init.
     */
    interface OnGroupInstitutionLevelListener {
        fun onPublicOptionSelected()
        fun onPrivateOptionSelected()
        fun onSearchInstitution(institutionType: String?)
        fun onPublicTypeClicked()
    }
}
