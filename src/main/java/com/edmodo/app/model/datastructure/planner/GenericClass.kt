/*
 * A class as the planner shows it: an id, a name, a colour and the kind of class (a group's user
 * type, or CustomClass.CLASS_TYPE for a planner-only class). Groups, memberships, custom classes
 * and task classes all present themselves this way.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcelable

interface GenericClass : Parcelable {
    val classId: Long
    val name: String?
    val hexColor: String?
    val classType: String?
}
