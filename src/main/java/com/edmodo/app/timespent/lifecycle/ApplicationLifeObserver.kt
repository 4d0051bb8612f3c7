/*
 * Turns whole-app foreground and background transitions into dispatched ModuleEvents, each keyed
 * by the lifecycle owner's hash code.
 */
package com.edmodo.app.timespent.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.timespent.dispatch.ModuleEventDispatcher
import com.edmodo.app.timespent.entity.ModuleEvent

class ApplicationLifeObserver(private val dispatcher: ModuleEventDispatcher) :
    DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        dispatcher.dispatch(ModuleEvent.appIn(owner.hashCode()))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // On stop, the app-out event is dispatched first, then a module-out event under the name
        // AppEnd.
        dispatcher.dispatch(ModuleEvent.appOut(owner.hashCode()))
        dispatcher.dispatch(ModuleEvent.moduleOut("AppEnd", owner.hashCode()))
    }

}
