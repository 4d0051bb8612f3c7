/*
 * Marks discover card types that can be passed as Android Parcelables.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcelable

interface IDiscoverCard : Parcelable
