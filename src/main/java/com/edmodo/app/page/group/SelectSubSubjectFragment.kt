/*
 * Lists the sub-subjects of one parent subject and reports the tapped one, together with the
 * parent, to the hosting context through SelectSubSubjectFragmentListener. The parent, the
 * sub-subject list and a first-group flag come from the newInstance arguments or from saved state
 * in onCreate. The flag only chooses the list's background colour. The adapter is built lazily
 * from the list, so it must not be touched before onCreate has filled mGroupSubSubjects.
 */
package com.edmodo.app.page.group

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.page.group.view.SelectSubjectAdapter
import com.edmodo.library.core.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setBackgroundColorResource

/**
 * A simple [Fragment] subclass.
 * Use the [SelectSubSubjectFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectSubSubjectFragment : BaseFragment(), AdapterView.OnItemClickListener {
    /**
     * Set only when the attaching context implements the listener; otherwise the missing interface
     * is logged instead of thrown, and taps are silently dropped.
     */
    private var mCallback: SelectSubSubjectFragmentListener? = null
    private var mParentSubject: GroupSubject? = null
    private var mGroupSubSubjects: List<GroupSubject.SubSubject> = emptyList()
    private var mCreatingFirstGroup: Boolean = false
    /**
     * Because it is lazy, the adapter takes the list as it stands on first access in
     * onViewCreated, and later reassignments of mGroupSubSubjects do not reach it.
     */
    private val mAdapter by lazy { SelectSubjectAdapter(mGroupSubSubjects.filterNotNull()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectSubSubjectFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context.toString() + " must implement the SelectSubSubjectFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.select_subject_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mCreatingFirstGroup) {
            requireView().findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.core_blue)
        } else {
            requireView().findViewById<ListView>(R.id.listview)?.setBackgroundColorResource(R.color.background_gray)
        }

        requireView().findViewById<ListView>(R.id.listview)?.adapter = mAdapter
        requireView().findViewById<ListView>(R.id.listview)?.onItemClickListener = this
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // The adapter item at the tapped position is passed as the sub-subject, alongside the
        // stored parent, which may be null.
        mCallback?.onSubSubjectSelected(mParentSubject, mAdapter.getItem(position) as GroupSubject.SubSubject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        (savedInstanceState ?: arguments)?.also {
            mParentSubject = it.getParcelable("subject")
            // A missing or null list under this key becomes an empty list rather than null.
            mGroupSubSubjects = it.getParcelableArrayList<GroupSubject.SubSubject>("subjects").orEmpty()
            mCreatingFirstGroup = it.getBoolean(KEY_CREATING_FIRST_GROUP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putParcelable("subject", mParentSubject)
            // Copied into a new ArrayList because putParcelableArrayList needs an ArrayList and
            // the field is a read-only List.
            putParcelableArrayList("subjects", ArrayList(mGroupSubSubjects))
            putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Implemented by the host context; parentSubject is whatever was passed to newInstance and may
     * be null.
     */
    interface SelectSubSubjectFragmentListener {
        fun onSubSubjectSelected(parentSubject: GroupSubject?, subSubject: GroupSubject.SubSubject?)
    }

    companion object {
        private const val KEY_CREATING_FIRST_GROUP = "creatingFirstGroup"

        @JvmStatic
        fun newInstance(parentSubject: GroupSubject?, subSubjects: List<GroupSubject.SubSubject?>?, creatingFirstGroup: Boolean) : SelectSubSubjectFragment {
            return SelectSubSubjectFragment().applyArguments {
                putParcelable("subject", parentSubject)
                // Null entries are dropped here. A null subSubjects stores null under the key,
                // which onCreate then turns into an empty list.
                putParcelableArrayList("subjects", subSubjects?.filterNotNullTo(arrayListOf()))
                putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
            }
        }
    }
}
