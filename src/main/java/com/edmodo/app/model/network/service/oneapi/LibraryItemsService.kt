/*
 * Declares the library item endpoints, nearly all on /library_items, as annotated interface
 * methods whose parameters become query, path or body values. Listing builds its filters from
 * defaults that read the session role and a folder id, so callers pass little more than a page and
 * a folder. Creation takes a model item, a Link or an Embed and spreads it into body fields
 * through defaults. Several methods share one URL and verb and differ only in which fields they
 * send, and the overloads of moveLibraryItem and copyLibraryItem are told apart by their
 * parameters.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSession
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.EdmodoLibraryItemItemParam
import com.edmodo.app.util.LinkUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface LibraryItemsService {

    /**
     * Values for the type body field of createLinkLibraryItem and createEmbedLibraryItem.
     */
    object Type {
        const val LINK = "link"
        const val EMBED = "embed"
    }

    /**
     * parentFolderId and isAttachedFromLibrary are unannotated and feed the query defaults. A
     * folder id of 0 or less asks for the root (root = true, no parentId); 42 sends parentId = 42
     * with no root flag; null sends neither. types prefers the attach list, then the teacher list,
     * which adds assignment, quiz_content and note, then the student list; with no role it is
     * null.
     */
    @GET(url = "/library_items")
    fun getLibraryItems(
        parentFolderId: Long? = null,
        isAttachedFromLibrary: Boolean = false,
        @Query ownerType: String? = null,
        @Query ownerId: Long? = null,
        @Query types: String? = if (isAttachedFromLibrary)
            "folder,file,link,embed,shared_item,sym_link"
        else if (AppSession.isTeacher()) "folder,file,link,embed,shared_item,sym_link,assignment,quiz_content,note,zoom_recording"
        else if (AppSession.isStudent()) "folder,file,link,embed,shared_item,sym_link,zoom_recording" else null,
        @Query query: String? = null,
        @Query root: Boolean? = if (parentFolderId != null && parentFolderId <=0) true else null,
        @Query parentId: Long? = if (parentFolderId == null || parentFolderId <= 0) null else parentFolderId,
        @Query classificationType: String? = null,
        @Query excludedOwnerIds: Long? = null,
        @Query sort: String? = "modified_date",
        @Query sortDirection: String? = "descending",
        @Query page: Int,
        @Query perPage: Int = 10,
    ): PageResult<EdmodoLibraryItem>

    @GET(url = "/library_items/{id}")
    fun getLibraryItemById(
        @Path id: Long
    ): EdmodoLibraryItem

    /**
     * Returns a plain list rather than a PageResult, asking for up to 250 shared items in a single
     * page.
     */
    @GET(url = "/library_items")
    fun getSharedLibraryItems(
        @Query resourceId: Long? = null,
        @Query creatorId: Long? = null,
        @Query types: String? = "shared_item",
        @Query page: Int = 1,
        @Query perPage: Int = 250
    ): List<EdmodoLibraryItem>

    @BodyFieldAcceptNull
    @POST(url = "/library_items")
    fun makePublicLibraryItem(
        @BodyField cloneItemId: Long,
        @BodyField isPublic: Boolean? = true
    ): EdmodoLibraryItem

    @BodyFieldAcceptNull
    @PUT(url = "/library_items/{id}")
    fun moveLibraryItem(
        @Path id: Long,
        @BodyField parentId: Long?
    ): EdmodoLibraryItem

    /**
     * Overload of the move above that also sends classificationType; a call with only id and
     * parentId picks the two-argument form.
     */
    @BodyFieldAcceptNull
    @PUT(url = "/library_items/{id}")
    fun moveLibraryItem(
        @Path id: Long,
        @BodyField parentId: Long?,
        @BodyField classificationType: String?
    ): EdmodoLibraryItem

    @BodyFieldAcceptNull
    @POST(url = "/library_items")
    fun copyLibraryItem(
        @BodyField(name = "clone_item_id") id: Long,
        @BodyField parentId: Long,
        @BodyField classificationType: String?
    ): EdmodoLibraryItem

    /**
     * Differs from the copy above by batch and by a nullable parentId without classificationType,
     * so a call that names classificationType resolves to the first form.
     */
    @BodyFieldAcceptNull
    @POST(url = "/library_items")
    fun copyLibraryItem(
        @BodyField batch: Boolean? = null,
        @BodyField(name = "clone_item_id") id: Long,
        @BodyField parentId: Long?
    ): EdmodoLibraryItem

    @POST(url = "/library_items")
    fun saveToLibrary(
        @BodyField description: String,
        @BodyField type: String,
        @BodyField(name = "item.title") title: String,
        @BodyField(name = "item.link_url") linkUrl: String
    ): EdmodoLibraryItem

    @POST(url = "/library_items")
    fun cloneLibraryItem(
        @BodyField type: String?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField(name = "item.clone") clone: Boolean = true,
        @BodyField(name = "item.id") id: String?,
    ): EdmodoLibraryItem

    /**
     * Owner and parent ids of 0 or less become null, so an item with parentId 0 is sent without
     * one; every other field copies libraryItem unless passed explicitly.
     */
    @POST(url = "/library_items")
    fun createLibraryItem(
        libraryItem: EdmodoLibraryItem?,
        @BodyField classificationType: String? = null,
        @BodyField type: String? = libraryItem?.type,
        @BodyField position: Int? = libraryItem?.position,
        @BodyField favorite: Boolean? = libraryItem?.isFavorite,
        @BodyField shared: Boolean? = libraryItem?.isShared,
        @BodyField id: Long? = libraryItem?.id,
        @BodyField ownerType: String? = libraryItem?.ownerType,
        @BodyField ownerId: Long? = if (libraryItem != null && libraryItem.ownerId > 0) libraryItem.ownerId else null,
        @BodyField parentId: Long? = if (libraryItem != null && libraryItem.parentId > 0) libraryItem.parentId else null,
        @BodyField item: EdmodoLibraryItemItemParam? = EdmodoLibraryItemItemParam.create(libraryItem?.item),
        @BodyField startLevel: String? = null,
        @BodyField subjectArea: String? = null,
        @BodyField mediaType: String? = null
    ): EdmodoLibraryItem

    /**
     * The URL runs through LinkUtil.fixUrl before it is sent; the item. prefix places these three
     * fields under item, as the dotted names in saveToLibrary do.
     */
    @POST(url = "/library_items")
    fun createLinkLibraryItem(
        link: Link?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField type: String = Type.LINK,
        @BodyField classificationType: String? = null,
        @BodyField(prefix = "item.") linkUrl: String? = LinkUtil.fixUrl(link?.linkUrl),
        @BodyField(prefix = "item.") thumbUrl: String? = link?.thumbUrl,
        @BodyField(prefix = "item.") title: String? = link?.title
    ): EdmodoLibraryItem

    @POST(url = "/library_items")
    fun createEmbedLibraryItem(
        embed: Embed?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField type: String = Type.EMBED,
        @BodyField(prefix = "item.") content: String? = embed?.content,
        @BodyField(prefix = "item.") id: Long? = embed?.id,
        @BodyField(prefix = "item.") thumbUrl: String? = embed?.thumbUrl,
        @BodyField(prefix = "item.") title: String? = embed?.title
    ): EdmodoLibraryItem

    @DELETE(url = "/library_items/{id}")
    fun deleteLibraryItemById(@Path id: Long)

    @PUT(url = "/library_items/{id}")
    fun editMedia(
        @Path id: Long,
        @BodyField name: String?,
        @BodyField item: EdmodoLibraryItemItemParam?
    ): EdmodoLibraryItem

    /**
     * Shares PUT /library_items/{id} with editMedia and both move overloads; the fields sent
     * decide what changes.
     */
    @PUT(url = "/library_items/{id}")
    @BodyFieldAcceptNull
    fun editFolder(
        @Path id: Long,
        @BodyField name: String,
        @BodyField startLevel: String?,
        @BodyField subjectArea: String?,
    ): EdmodoLibraryItem

    @PUT(url = "/library_items/{id}")
    fun moveFolder(
        @Path id: Long,
        @BodyField parentId: Long?
    ): EdmodoLibraryItem

    @DELETE(url = "/library_items/{id}")
    fun deleteLibraryItem(@Path id: Long)

    /**
     * Copies a quiz into the signed-in user's library and answers the new library item.
     */
    @POST(url = "/library_items")
    fun cloneQuizContentLibraryItem(
        @BodyField(name = "item.id") quizContentId: Long,
        @BodyField type: String = "quiz_content",
        @BodyField addToMyResources: Boolean = true,
        @BodyField(name = "item.clone") clone: Boolean = true
    ): EdmodoLibraryItem
}
