/*
 * Stand-in for the kotlinx.android.synthetic accessors of layout enterprise_group_member_fragment:
 * the views that EnterpriseGroupMemberFragment uses, each looked up by id in the fragment's view.
 */
@file:JvmName("EnterpriseGroupMemberFragmentViews")

package kotlinx.android.synthetic.main.enterprise_group_member_fragment

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.button.EdmCountButton

val Fragment.ecbJoinRequest: EdmCountButton
    get() = requireView().findViewById(R.id.ecbJoinRequest)

val Fragment.groupJoinRequest: Group
    get() = requireView().findViewById(R.id.groupJoinRequest)

val Fragment.rvGroupAdmin: RecyclerView
    get() = requireView().findViewById(R.id.rvGroupAdmin)

val Fragment.vTopGoNext: View
    get() = requireView().findViewById(R.id.vTopGoNext)
