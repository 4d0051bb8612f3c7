/*
 * Wraps activity launches and state saving so that each outgoing Bundle is passed to
 * BundleSizeChecker, tagged with the class that started it. Each start path checks both the intent
 * extras and the options Bundle before it hands off to the framework. Saved state is checked only
 * after the framework has filled outState.
 */
package com.edmodo.app.base.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.util.ActivityUtil

abstract class InternalCheckBundleActivity : AppCompatActivity() {
    override fun startActivityForResult(intent: Intent, requestCode: Int, optionBundle: Bundle?) {
        // Checks only when requestCode is negative or has no bits above the low 16, e.g. 5 or -1
        // are checked while 0x10005 is not.
        if (requestCode < 0 || requestCode shr 16 == 0) {
            BundleSizeChecker.checkStartSize(intent.extras, javaClass.name, intent)
            BundleSizeChecker.checkStartSize(optionBundle, javaClass.name, intent)
        }
        try {
            super.startActivityForResult(intent, requestCode, optionBundle)
        } catch (e: ActivityNotFoundException) {
            // A missing target activity is handed to ActivityUtil instead of crashing the caller.
            ActivityUtil.onActivityNotFoundException()
        }
    }

    override fun startActivityFromChild(child: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        BundleSizeChecker.checkStartSize(intent.extras, child.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, child.javaClass.name, intent)
        super.startActivityFromChild(child, intent, requestCode, options)
    }

    override fun startActivityFromFragment(fragment: Fragment, intent: Intent, requestCode: Int, options: Bundle?) {
        BundleSizeChecker.checkStartSize(intent.extras, fragment.javaClass.name, intent)
        BundleSizeChecker.checkStartSize(options, fragment.javaClass.name, intent)
        super.startActivityFromFragment(fragment, intent, requestCode, options)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BundleSizeChecker.checkSize(outState, javaClass.name)
    }
}
