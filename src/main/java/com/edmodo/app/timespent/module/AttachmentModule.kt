/*
 * Holds the fixed attachment screen names under the "attachment" label; isBelongModule is an
 * exact, case-sensitive lookup, so any other spelling returns false.
 */
package com.edmodo.app.timespent.module

class AttachmentModule : IModule {

    override val pages: HashSet<String> = HashSet<String>().apply {
        add("AttachFromLibraryActivity")
        add("CameraResultCropWindowActivity")
        add("NewCreateLinkActivity")
        add("SketchpadActivity")
        add("GifStreamActivity")
    }

    override val name: String = "attachment"

    override fun isBelongModule(page: String): Boolean {
        return pages.contains(page)
    }
}
