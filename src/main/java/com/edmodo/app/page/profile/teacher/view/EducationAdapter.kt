/*
 * Shows education entries in a RecyclerView. setList replaces the whole data set and redraws,
 * onCreateViewHolder builds a ProfileEducationItemBinding for each row, and the holder copies
 * degree, field of study, institution and year into its text views.
 */
package com.edmodo.app.page.profile.teacher.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.databinding.ProfileEducationItemBinding
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.library.ui.adapter.BaseViewHolder

import java.lang.reflect.Method

class EducationAdapter : RecyclerView.Adapter<EducationAdapter.EducationItemViewHolder>() {

    private val mDataSet: MutableList<Education> = mutableListOf()

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationItemViewHolder {
        val bindingClass: Class<*> = ProfileEducationItemBinding::class.java
        // Boolean::class.java is the primitive boolean class, which is what the generated static
        // inflate(LayoutInflater, ViewGroup, boolean) takes; getMethod throws
        // NoSuchMethodException if no such method exists.
        val inflateMethod: Method = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // The receiver is null because inflate is static, and attachToParent is false because
        // RecyclerView attaches the row itself.
        val binding: ProfileEducationItemBinding = inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as ProfileEducationItemBinding
        return EducationItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EducationItemViewHolder, position: Int) {
        holder.setData(mDataSet.get(position))
    }

    fun setList(list: List<Education>?) {
        mDataSet.clear()
        // A null list empties the adapter and null elements are dropped, so [a, null, b] gives two
        // rows.
        mDataSet.addAll(list?.filterNotNull() ?: listOf())
        notifyDataSetChanged()
    }

    class EducationItemViewHolder(private val binding: ProfileEducationItemBinding): BaseViewHolder(binding) {
        override fun getBinding(): ProfileEducationItemBinding = binding

        fun setData(education: Education) {
            binding.textviewDegree.text = education.degreeName
            binding.textviewStudyField.text = education.fieldOfStudyName
            binding.textviewInstitution.text = education.educationalInstitutionName
            binding.textviewYear.text = education.year
        }
    }


}
