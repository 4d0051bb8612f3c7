/*
 * A debug screen lists editable environment settings in a RecyclerView, one row per DebugSettings
 * property. Each row holds getter and setter closures that act on whatever the activity's settings
 * field holds when they run, so loadData can switch the whole list to another profile. The Save
 * menu item flushes each row's typed text into that object, makes it DebugSettings.INSTANCE,
 * persists it and reports any file written. The other menu items load one stored profile each by
 * its index.
 */
package com.edmodo.app.page.common.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DebugEdmodoEnvSettingActivityBinding
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.application.env.DebugSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.util.ViewUtil
import com.edmodo.library.core.ToastUtil
import com.edmodo.network.http.Guest

@Guest
class DebugEdmodoEnvSettingActivity:
        BaseActivity<DebugEdmodoEnvSettingActivityBinding>() {

    /**
     * Shared by all row closures and read at call time, so reassigning it in loadData redirects
     * every row without rebuilding its lambdas.
     */
    private var settings: DebugSettings? = null

    override fun createBinding(): DebugEdmodoEnvSettingActivityBinding =
            DebugEdmodoEnvSettingActivityBinding.inflate(
                    layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTitle("Edmodo Env Setting")

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        loadData(DebugSettings.INSTANCE)
    }

    private fun loadData(settings: DebugSettings?) {
        this.settings = settings

        val list = ArrayList<EdmodoEnvSetting>()
        DebugSettings.clear()

        // Unlike the other rows, this hint is fixed text rather than a value taken from
        // AppSettings.current.
        list.add("name", { "setting name" }, { it.name }) { x, v -> x.name = v }

        list.add("serverPath",
                { it.serverPath },
                { it.serverPath }) { x, v -> x.serverPath = v }

        list.add("oneApiClientId",
                { it.oneApiClientId },
                { it.oneApiClientId }) { x, v -> x.oneApiClientId = v }

        list.add("oneApiClientSecret",
                { it.oneApiClientSecret },
                { it.oneApiClientSecret }) { x, v -> x.oneApiClientSecret = v }

        list.add("shortWebPath",
                { it.shortWebPath },
                { it.shortWebPath }) { x, v -> x.shortWebPath = v }

        list.add("webPath",
                { it.webPath },
                { it.webPath }) { x, v -> x.webPath = v }

        list.add("newWebPath",
                { it.newWebPath },
                { it.newWebPath }) { x, v -> x.newWebPath = v }

        list.add("waterboyServerPath",
                { it.waterboyServerPath },
                { it.waterboyServerPath }) { x, v -> x.waterboyServerPath = v }

        list.add("pipemanServerPath",
                { it.pipemanServerPath },
                { it.pipemanServerPath }) { x, v -> x.pipemanServerPath = v }

        list.add("fatbirdServerPath",
                { it.fatbirdServerPath },
                { it.fatbirdServerPath }) { x, v -> x.fatbirdServerPath = v }

        list.add("firebaseServerPath",
                { it.firebaseServerPath },
                { it.firebaseServerPath }) { x, v -> x.firebaseServerPath = v }
	
	list.add("goServerPath",
        	{ it.goServerPath },
        	{ it.goServerPath }) { x, v -> x.goServerPath = v }

        list.add("urlGroupInvitePrefix",
                { it.urlGroupInvitePrefix },
                { it.urlGroupInvitePrefix }) { x, v -> x.urlGroupInvitePrefix = v }

        list.add("platformDomain",
                { it.platformDomain },
                { it.platformDomain }) { x, v -> x.platformDomain = v }

        list.add("s3UploadBucket",
                { it.s3UploadBucket },
                { it.s3UploadBucket }) { x, v -> x.s3UploadBucket = v }

        list.add("s3UploadGroupImageBucket",
                { it.s3UploadGroupImageBucket },
                { it.s3UploadGroupImageBucket }) { x, v -> x.s3UploadGroupImageBucket = v }

        list.add("matomoSiteUrl",
                { it.matomoSiteUrl },
                { it.matomoSiteUrl }) { x, v -> x.matomoSiteUrl = v }

        list.add("matomoPageBaseUrl",
                { it.matomoPageBaseUrl },
                { it.matomoPageBaseUrl }) { x, v -> x.matomoPageBaseUrl = v }

        DebugSettings.read()

        // Each load builds new rows whose typed value starts as null, so text typed under the
        // previous profile but not saved is dropped.
        adapter = EdmodoEnvViewAdapter(
                list
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * The hint is computed once, when the row is built, from AppSettings.current. The getter
     * returns null and the setter does nothing while settings is null.
     */
    private fun MutableList<EdmodoEnvSetting>.add(
            title: String,
            hint: (AppSettings.AllProperties) -> String,
            getter: (DebugSettings) -> String?,
            setter: (DebugSettings, String?) -> Unit
    ) {
        add(EdmodoEnvSetting(
                title,
                hint(AppSettings.current),
                { this@DebugEdmodoEnvSettingActivity.settings?.let(getter) },
                { value -> this@DebugEdmodoEnvSettingActivity.settings?.let { setter(it, value) } }
        ))

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)

        // Save uses id -1 so it cannot clash with profile items, whose ids are list indices
        // starting at 0.
        menu?.add(0, -1, 2, "Save")

        // A profile whose name is null is listed as "no name".
        DebugSettings.readSettings().forEachIndexed { index, debugSettings ->
            menu?.add(0, index, 2, debugSettings.name ?: "no name")
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            -1 -> {
                // Rows are flushed into settings before the assignment, so the object stored as
                // INSTANCE already carries the edits.
                adapter.list.forEach { it.saveValue() }
                DebugSettings.INSTANCE = settings
                DebugSettings.save()
                val fileName = DebugSettings.writeSettingsToFile()
                // A null or empty file name gets a short toast; otherwise the long toast shows the
                // file name.
                if (fileName.isNullOrEmpty()) {
                    ToastUtil.showShort("Save successfully!")
                } else {
                    ToastUtil.showLong("Save successfully into \n$fileName!")
                }
                return true
            }
            else -> {
                val list = DebugSettings.readSettings()
                // The list is read again and the id is used as an index into it. An id outside its
                // range, and any other item, falls through to super.
                if (item.itemId in list.indices) {
                    loadData(list[item.itemId])
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    class EdmodoEnvSetting(
            val title: String,
            val hint: String,
            private val valueGetter: () -> String?,
            private val saveValue: (String?) -> Unit
    ) {
        /**
         * Null means the row holds no typed value, and getValue then shows the live setting's
         * value.
         */
        private var _value: String? = null

        fun setValue(value: String?) {
            _value = value
        }

        fun getValue(): String? =
                _value ?: valueGetter()

        fun saveValue() {
            // Blank text passes null to the setter, so "  " saves null. A row whose value was
            // never set saves the live setting's value, which getValue falls back to.
            getValue().takeIf { it?.isNotBlank() ?: false }.let(saveValue)
        }
    }

    /**
     * Assigned in loadData. The Save branch reads it, so it relies on onCreate having run first.
     */
    lateinit var adapter: EdmodoEnvViewAdapter

    class EdmodoEnvViewAdapter(
            val list: List<EdmodoEnvSetting>
    ) : RecyclerView.Adapter<EdmodoEnvViewHolder>() {
        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): EdmodoEnvViewHolder =
                EdmodoEnvViewHolder(
                        ViewUtil.inflateView(EdmodoEnvViewHolder.LAYOUT_ID, parent))

        override fun onBindViewHolder(
                holder: EdmodoEnvViewHolder,
                position: Int
        ) {
            holder.setData(list[position])
        }
    }

    class EdmodoEnvViewHolder(
            itemView: View
    ): RecyclerView.ViewHolder(itemView) {

        companion object {
            val LAYOUT_ID = R.layout.debug_edmodo_env_setting_view
        }

        private var setting: EdmodoEnvSetting? = null

        private val nameView = itemView.findViewById<TextView>(R.id.title)
        private val valueView = itemView.findViewById<EditText>(R.id.value).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This also fires for the setText in setData. Because setData assigns setting
                    // first, a bound row copies its shown value into its own entry, and a null
                    // value arrives as "", which Save turns into null.
                    setting?.setValue(s?.toString() ?: "")
                }
            })
        }

        /**
         * On recycling, the new setting must be stored before setText, or the text change would be
         * written into the previous row's entry.
         */
        fun setData(setting: EdmodoEnvSetting) {
            this.setting = setting
            nameView.setText(setting.title)
            valueView.setHint(setting.hint)
            valueView.setText(setting.getValue())
        }
    }
}
