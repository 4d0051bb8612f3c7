/*
 * Shows a list of subject areas and reports the tapped one, with its sub-subjects, to the hosting
 * activity. onCreate loads the subject list and the first-group flag from the arguments, or from
 * saved state after recreation. onViewCreated uses them to colour and fill the list, and
 * onSaveInstanceState writes them back. The host must implement SelectSubjectFragmentListener;
 * otherwise taps are ignored and the mismatch is only logged.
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

class SelectSubjectFragment : BaseFragment(), AdapterView.OnItemClickListener {

    companion object {
        /**
         * Key for the flag that picks the blue list background instead of the grey one.
         */
        private const val KEY_CREATING_FIRST_GROUP = "creatingFirstGroup"

        @JvmStatic
        fun newInstance(
            subjects: List<GroupSubject?>?,
            creatingFirstGroup: Boolean
        ): SelectSubjectFragment {
            return SelectSubjectFragment().applyArguments {
                putParcelableArrayList(
                    "subjects",
                    subjects?.filterNotNullTo(ArrayList<GroupSubject>())
                )
                putBoolean(KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
            }
        }
    }

    //==============================================
    //            Define Interface
    //==============================================
    interface SelectSubjectFragmentListener {
        fun onSubjectSelected(parentSubject: GroupSubject, subSubjects: List<GroupSubject.SubSubject?>?)
    }

    //==============================================
    //            Member Variable
    //==============================================
    private var mCreatingFirstGroup = false
    /**
     * Holds the subjects read in onCreate; stays empty until then, and also when the bundle has no
     * list.
     */
    private var mGroupSubjects: List<GroupSubject?> = emptyList<GroupSubject?>()
    private var mCallback: SelectSubjectFragmentListener? = null
    /**
     * Built lazily on first use in onViewCreated, so it sees the list already loaded in onCreate;
     * because filterNotNull makes a new list, later changes to mGroupSubjects do not reach it.
     */
    private val mAdapter by lazy {
        SelectSubjectAdapter<GroupSubject>(mGroupSubjects.filterNotNull())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectSubjectFragmentListener) {
            mCallback = context
        } else {
            // A host without the listener is not fatal: the error is logged and mCallback stays
            // null.
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement SelectSubjectFragmentListener"
                )
            )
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
        requireView().findViewById<ListView>(R.id.listview)?.setAdapter(mAdapter)
        requireView().findViewById<ListView>(R.id.listview)?.setOnItemClickListener(this)
    }

    // AdapterView.OnItemClickListener
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position outside the list yields null, and the tap does nothing.
        mGroupSubjects.getOrNull(position)?.let { subject ->
            mCallback?.onSubjectSelected(subject, subject.subSubjects)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below, saved state takes priority over the arguments, so a recreated fragment keeps the
        // values written in onSaveInstanceState; with neither bundle, the defaults remain.
        setHasOptionsMenu(true)

        (savedInstanceState ?: arguments)?.let { bundle ->
            mGroupSubjects = bundle.getParcelableArrayList<GroupSubject>("subjects") ?: emptyList()
            mCreatingFirstGroup = bundle.getBoolean(KEY_CREATING_FIRST_GROUP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because the bundle only takes that type; the keys
        // match the ones read in onCreate.
        outState.putParcelableArrayList("subjects", ArrayList(mGroupSubjects))
        outState.putBoolean(KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        super.onSaveInstanceState(outState)
    }
}
