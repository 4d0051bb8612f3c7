/*
 * Builds the subclass's view binding in onCreate and sets its root as the content view.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class InternalViewBindingActivity<Binding: ViewBinding>: InternalSingleFragmentActivity() {

    //----------------------------------------------------- binding -----------------------------------------------------

    private var _binding: Binding? = null

    protected val isBindingInitialized get() = _binding != null

    /**
     * This throws if it is read before onCreate or when createBinding returned null.
     */
    val binding get() = _binding ?: throw IllegalStateException("Binding must be initialized before use it.")

    /**
     * Abstract method used to create the view binding of the current activity.
     */
    protected abstract fun createBinding(): Binding?

    //----------------------------------------------------- lifecycle -----------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null binding leaves the content view unset and _binding null.
        _binding = createBinding()?.also { created -> created.root?.let { setContentView(it) } }
    }

}
