/*
 * The program's start command (start.sh): the stand-in API server and the app under Robolectric,
 * started from its launcher with env localhost. Writes the first screen's visible text to
 * target/first-screen.txt and a picture of it to target/first-screen.png. Not a test: surefire
 * runs it only when start.sh names it.
 */
package com.edmodo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import com.edmodo.app.testing.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FirstScreen {
    @get:Rule val app = AppRule()

    @Test
    fun start() {
        val screen = app.launch()
        val out = File(System.getProperty("firstScreen.dir", "target"))
        out.mkdirs()
        File(out, "first-screen.txt").writeText("${screen.javaClass.simpleName}\n${app.screenText(screen)}\n")
        val root = screen.window.decorView
        val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File(out, "first-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
