/*
 * Inflates every generated view binding in the build under a MaterialComponents theme and checks
 * that each bound view (and each view of an included binding) was found: a layout that lacks a
 * view, or holds it with another class, makes that binding's inflate fail.
 */
package com.edmodo.androidlibrary.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class ViewBindingInflateTest {

    private val packages = listOf(
        "com.edmodo.androidlibrary.databinding",
        "com.edmodo.ui.databinding",
        "com.edmodo.library.ui.databinding",
    )

    @Test
    fun everyBindingInflatesWithAllItsViews() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
        )
        val inflater = LayoutInflater.from(context)
        val classes = packages.flatMap { bindingClasses(it) }
        val failures = classes.mapNotNull { cls ->
            try {
                checkFields(inflate(cls, inflater, FrameLayout(context)))
                null
            } catch (e: Throwable) {
                val cause = if (e is InvocationTargetException) e.targetException else e
                "${cls.simpleName}: $cause"
            }
        }
        assertTrue("${classes.size} bindings checked", classes.size > 400)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    // The compiled binding classes of one package, read from the class path folder.
    private fun bindingClasses(pkg: String): List<Class<*>> {
        val known = ClassLoader.getSystemResource("${KNOWN.replace('.', '/')}.class")
        val classes = File(known.toURI()).path.removeSuffix("${KNOWN.replace('.', '/')}.class")
        return File(classes, pkg.replace('.', '/')).list().orEmpty()
            .filter { it.endsWith("Binding.class") && '$' !in it }
            .sorted()
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
    }

    private companion object {
        const val KNOWN = "com.edmodo.androidlibrary.databinding.AboutPageFragmentBinding"
    }

    // Merge layouts have only inflate(inflater, parent); the others inflate detached.
    private fun inflate(cls: Class<*>, inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val three = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
        return if (three != null) {
            three.invoke(null, inflater, parent, false) as ViewBinding
        } else {
            cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, parent) as ViewBinding
        }
    }

    private fun checkFields(binding: ViewBinding) {
        for (field in binding.javaClass.fields) {
            if (Modifier.isStatic(field.modifiers)) continue
            val value = field.get(binding)
                ?: throw AssertionError("${binding.javaClass.simpleName}.${field.name} is null")
            if (value is ViewBinding) checkFields(value)
        }
    }
}
