/*
 * Supplies the rows of a share-audience popup list from one of four fixed option sets, chosen once
 * by the type given to the constructor. init calls the matching init function, which fills
 * mShareOptions from string resources and from the session's school name, district name and admin
 * institution. getView binds each PopupOption to a holder cached in the row's tag, and for every
 * type except the sharing options it asks the listener whether that row is checked. The list is
 * built only at construction and never changes afterwards, so the adapter keeps no observers and
 * no selection state of its own.
 */
package com.edmodo.app.page.stream.composer

import android.content.Context
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.Check
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.inflate

class PopupOptionsAdapter(context: Context, private val type: Int, private val listener: PopupOptionsAdapterListener) : ListAdapter {
    /**
     * Filled once from init and never modified later; an item's position here is also its id.
     */
    private val mShareOptions: MutableList<PopupOption> = ArrayList<PopupOption>()

    /**
     * The host decides which row shows as checked, so the checkbox state always comes from outside
     * the adapter.
     */
    interface PopupOptionsAdapterListener {
        fun isPublicOptionSelected(popupOption: PopupOption?): Boolean
    }

    init {
        // An unknown type is only logged, not thrown, so the adapter is still created but its list
        // stays empty.
        when (type) {
            TYPE_PUBLIC_OPTIONS -> initPublicOptions(context)
            TYPE_SHARING_OPTIONS -> initShareOptions(context)
            TYPE_SCHOOL_OPTIONS -> initSchoolOptions(context)
            TYPE_DISTRICT_OPTIONS -> initDistrictOptions(context)
            else -> ExceptionLogUtil.log(IllegalArgumentException(
                PopupOptionsAdapter::class.java.name + " Invalid type: " + type
            ))
        }
    }

    override fun areAllItemsEnabled(): Boolean {
        return true
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

    /**
     * Observers are neither stored nor notified, which matches a list that is fixed after
     * construction.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
    }

    override fun getCount(): Int {
        return mShareOptions.size
    }

    override fun getItem(position: Int): PopupOption {
        return mShareOptions[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as ids; hasStableIds can return true because the list is never
        // reordered or changed after init.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // Inflates share_option_item only when the list has no recycled row to hand back.
        if (view == null) {
            view = parent.inflate(PopupOptionViewHolder.LAYOUT_ID)
        }

        // Caching the holder in the view tag means findViewById runs once per inflated row, not on
        // every bind.
        var holder: PopupOptionViewHolder? = view.tag as? PopupOptionViewHolder
        if (holder == null) {
            holder = PopupOptionViewHolder(view)
            view.tag = holder
        }
        val popupOption = getItem(position)
        // Sharing options always bind with the box unchecked; public, school and district rows ask
        // the listener for their checked state.
        when (type) {
            TYPE_PUBLIC_OPTIONS -> {
                holder!!.setShareOption(popupOption, listener.isPublicOptionSelected(popupOption))
            }

            TYPE_SHARING_OPTIONS -> {
                holder!!.setShareOption(popupOption)
            }

            TYPE_SCHOOL_OPTIONS, TYPE_DISTRICT_OPTIONS -> {
                holder!!.setShareOption(popupOption, listener.isPublicOptionSelected(popupOption))
            }
        }
        return view
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEmpty(): Boolean {
        return false
    }

    private fun initPublicOptions(context: Context) {
        mShareOptions.clear()
        mShareOptions.add(
            PopupOption(
                ShareType.PUBLIC_ALL_EDMODO,
                context.getString(R.string.teachers_on_edmodo),
                R.drawable.ic_globe_small_black,
                R.drawable.ic_globe_tiny_gray50
            )
        )

        // The school row is offered only to users who have joined a normal school; a null or empty
        // session school name falls back to the generic my_school string.
        if (hasJoinedNormalSchool()) {
            var schoolName = AppSession.getCurrentUserSchoolName()
            if (Check.isNullOrEmpty(schoolName)) {
                schoolName = context.getString(R.string.my_school)
            }
            mShareOptions.add(
                PopupOption(
                    ShareType.SCHOOL,
                    5, schoolName,
                    R.drawable.ic_school_small_black,
                    R.drawable.ic_school_tiny_gray50
                )
            )
        }

        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // Any admin institution string containing "district" adds a district row with community
        // type 2, using my_district when the session district name is empty.
        if (adminInstitution.contains("district")) {
            var districtName = AppSession.getCurrentUserDistrictName().orEmpty()
            if (districtName.isEmpty()) {
                districtName = context.getString(R.string.my_district)
            }
            mShareOptions.add(
                PopupOption(
                    ShareType.DISTRICT, 2, districtName,
                    R.drawable.svg_ic_district_small,
                    R.drawable.ic_district_tiny_gray50
                )
            )
        }
        // Connections always closes the list, so it holds two to four rows: for example, a
        // normal-school user who is not a district admin gets teachers on Edmodo, the school, then
        // connections.
        mShareOptions.add(
            PopupOption(
                ShareType.CONNECTIONS,
                context.getString(R.string.my_connections),
                R.drawable.ic_network_small_black,
                R.drawable.ic_network_tiny_gray50
            )
        )
    }

    /**
     * A fixed three-row list of names with descriptions; these constructors leave both icons at 0,
     * so the holder never sets an audience image for them.
     */
    private fun initShareOptions(context: Context) {
        mShareOptions.clear()
        mShareOptions.add(
            PopupOption(
                ShareType.PUBLIC,
                context.getString(R.string.public_sharing),
                context.getString(R.string.share_to_connections_schools_district)
            )
        )
        mShareOptions.add(
            PopupOption(
                ShareType.CLASS,
                context.getString(R.string.post_to_class),
                context.getString(R.string.post_to_any_of_your_classes)
            )
        )
        mShareOptions.add(
            PopupOption(
                ShareType.GROUP,
                context.getString(R.string.post_to_group),
                context.getString(R.string.post_to_any_of_your_groups)
            )
        )
    }

    private fun initSchoolOptions(context: Context) {
        mShareOptions.clear()
        // The staff-only school row is always present, with community type 5, the same value
        // initPublicOptions uses for SCHOOL.
        var schoolName = context.getString(R.string.my_school_staff)
        mShareOptions.add(
            PopupOption(
                ShareType.SCHOOL,
                5, schoolName, null
            )
        )
        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // Only these three prefixes unlock the two wider audiences, giving three rows in all; any
        // other admin institution gets just the staff row.
        if (adminInstitution.startsWith("enterprise_accounts/") ||
            adminInstitution.startsWith("districts/") ||
            adminInstitution.startsWith("schools/")
        ) {
            schoolName = context.getString(R.string.staff_students_and_parents)
            mShareOptions.add(
                PopupOption(
                    ShareType.PUBLIC_SCHOOL,
                    6, schoolName, null
                )
            )
            schoolName = context.getString(R.string.parents)
            mShareOptions.add(
                PopupOption(
                    ShareType.PARENT_SCHOOL,
                    7, schoolName, null
                )
            )
        }
    }

    private fun initDistrictOptions(context: Context) {
        mShareOptions.clear()
        // The staff-only district row is always present, with community type 2, matching the
        // district row in initPublicOptions.
        var districtName = context.getString(R.string.my_district_staff)
        mShareOptions.add(
            PopupOption(
                ShareType.DISTRICT,
                2, districtName, null
            )
        )
        val adminInstitution = AppSession.getCurrentUserAdminInstitution()
        // Unlike the school list, a schools/ prefix is not accepted here, so school-level admins
        // get only the staff row.
        if (adminInstitution.startsWith("enterprise_accounts/") ||
            adminInstitution.startsWith("districts/")
        ) {
            districtName = context.getString(R.string.staff_students_and_parents)
            mShareOptions.add(
                PopupOption(
                    ShareType.PUBLIC_DISTRICT,
                    3, districtName, null
                )
            )
            districtName = context.getString(R.string.parents)
            mShareOptions.add(
                PopupOption(
                    ShareType.PARENT_DISTRICT,
                    4, districtName, null
                )
            )
        }
    }

    /**
     * Looks up the four row views once and reuses them for every later bind of the same row.
     */
    private class PopupOptionViewHolder(itemView: View) {
        private val ivAudience: ImageView
        private val tvName: TextView
        private val tvDescription: TextView
        private val checkBox: AppCompatCheckBox

        init {
            ivAudience = itemView.findViewById<View>(R.id.audienceIcon) as ImageView
            tvName = itemView.findViewById<View>(R.id.textViewName) as TextView
            tvDescription = itemView.findViewById<View>(R.id.textViewDescription) as TextView
            checkBox = itemView.findViewById<View>(R.id.checkBox) as AppCompatCheckBox
        }

        fun setShareOption(shareOption: PopupOption) {
            setShareOption(shareOption, false)
        }

        fun setShareOption(shareOption: PopupOption, isSelected: Boolean) {
            val description = shareOption.description
            tvName.text = shareOption.name
            tvDescription.text = description
            // A null or empty description hides its text view so the name stands alone in the row.
            tvDescription.visibility = if (Check.isNullOrEmpty(description)) View.GONE else View.VISIBLE

            // The checkbox is always shown; the one-argument overload leaves it unchecked.
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = isSelected

            // The image is set and made visible only for a non-zero resource; with 0 the image
            // view is not touched at all.
            if(shareOption.audienceIcon != 0){
                ivAudience.visibility = View.VISIBLE
                ivAudience.setImageResource(shareOption.audienceIcon)
            }
        }

        companion object {
            val LAYOUT_ID: Int = R.layout.share_option_item
        }
    }

    companion object {
        /**
         * Pass one of these as type; the value picks both the init function and the binding branch
         * in getView.
         */
        const val TYPE_PUBLIC_OPTIONS: Int = 0
        const val TYPE_SHARING_OPTIONS: Int = 1
        const val TYPE_SCHOOL_OPTIONS: Int = 2
        const val TYPE_DISTRICT_OPTIONS: Int = 3
    }
}
