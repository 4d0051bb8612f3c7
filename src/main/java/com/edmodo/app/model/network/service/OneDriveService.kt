/*
 * OneDrive calls (Microsoft Graph v1.0) made with the user's Office token: list a folder (the root
 * when no folder id is given), follow a page link, search, create a view link to share a file, and
 * move an item into another folder.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveShareLink
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PATCH
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Url

interface OneDriveService {

    /**
     * folderId is unannotated and only picks the url.
     */
    @GET
    fun getOneDriveItems(
        folderId: String?,
        @Url url: String = if (folderId.isNullOrEmpty() || folderId == "root") {
            "/v1.0/me/drive/root/children"
        } else {
            "/v1.0/me/drive/items/$folderId/children"
        }
    ): OneDriveLibraryItem.OneDrivePageResult

    /**
     * nextPageLink is the full @odata.nextLink of the previous page.
     */
    @GET
    fun getNextPageItems(@Url nextPageLink: String): OneDriveLibraryItem.OneDrivePageResult

    @GET(url = "/v1.0/me/drive/root/search(q='{query}')")
    fun getSearchOneDriveItems(@Path query: String?): OneDriveLibraryItem.OneDrivePageResult

    @POST(url = "/v1.0/me/drive/items/{itemId}/createLink")
    fun createShareLink(
        @Path itemId: String?,
        @BodyField type: String = "view",
        @BodyField scope: String = "anonymous"
    ): OneDriveShareLink

    @PATCH(url = "/v1.0/me/drive/items/{itemId}")
    fun moveItem(@Path itemId: String?, @BodyField parentReference: OneDriveLibraryItem.ParentReference): OneDriveLibraryItem
}
