package com.edmodo.app.model.datastructure.library

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Files response from Google Drive Service
 */
@Parcelize
data class GoogleDriveFilesResponse(@JsonProperty("nextPageToken") val nextPageToken: String?,
                                    @JsonProperty("items") val items: List<GoogleDriveLibraryItem?>?) : Parcelable
