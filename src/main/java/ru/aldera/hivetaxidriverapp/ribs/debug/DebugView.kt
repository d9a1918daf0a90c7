/*
 * Lists stored crash entries and copies a tapped entry to the clipboard. onCreate loads the
 * crashes from CrashLogStore, cuts them down to the last hundred and hands them to a
 * DebugListAdapter. Row clicks come back through onErrorClicked into copyErrorToClipboard, which
 * marks the row as selected, builds the text and shows a snackbar. The adapter exists only once
 * onCreate has found at least one entry.
 */
package ru.aldera.hivetaxidriverapp.ribs.debug

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.debug.DebugListener
import app.debug.DebugListener2
import app.collections.BackgroundExecutor
import app.formatting.CrashLogStore
import app.formatting.DeviceInfo
import app.text.StringUtils
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.ostkovrov.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import app.ui.binding.DebugBinding

@SuppressLint("ViewConstructor")
class DebugView(binding: DebugBinding, viewModel: DebugListener2, context: Context)
    : BaseFrameLayout<DebugBinding, DebugListener2>(binding, viewModel, context) {

    private lateinit var debugListAdapter: DebugListAdapter

    fun clearErrors() {
        viewModel.openRouter()
    }

    fun copyErrorToClipboard(serverError: ServerError, position: Int) {
        // The old selected row is refreshed before selectedPosition moves and the new row after
        // it, so both rows rebind with the new selection.
        debugListAdapter.notifyItemChanged(debugListAdapter.selectedPosition)
        debugListAdapter.selectedPosition = position
        debugListAdapter.notifyItemChanged(position)
        val buffer = StringBuilder()
        // A zero code and an empty message are left out. With both missing, the copied text is
        // just a newline followed by the device info.
        if (serverError.code != 0) {
            buffer.append(StringUtils.format(serverError.code.toString()))
        }
        if (serverError.message.isNotEmpty()) {
            buffer.append(StringUtils.format(serverError.message))
        }
        buffer.append('\n')
        buffer.append(DeviceInfo.buildDeviceInfo())
        val clip = ClipData.newPlainText("TAG", buffer.toString())
        if (clip != null) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard!!.setPrimaryClip(clip)
        }
        val snackbar = Snackbar.make(this, R.string.fragment_crash_list_message_copied, Snackbar.LENGTH_LONG)
        val view = snackbar.view
        val textView = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_text_primary_dark_theme))
        snackbar.show()
    }

    override fun onCreate() {
        super.onCreate()
        with(binding.toolbar) {
            setTitle(this@DebugView.context.getString(R.string.menu_crash_item))
            setLeftButtonListener(DebugListener(this@DebugView))
        }
        val crashList = CrashLogStore.loadCrashes()
        if (crashList == null || crashList.isEmpty()) {
            Toast.makeText(context, R.string.error_crash_empty, Toast.LENGTH_LONG).show()
            // Returning here skips creating the adapter, so no rows exist that could be clicked.
            return
        }
        val listSize = crashList.size
        if (listSize > 100) {
            // keep only the last 100 entries
            crashList.subList(0, listSize - 100).clear()
            // The trimmed list is saved off the calling thread, and the adapter is built right
            // away without waiting for the save.
            BackgroundExecutor.getExecutor().submit { CrashLogStore.saveCrashes(crashList) }
        }
        debugListAdapter = DebugListAdapter(crashList, DebugListener(this))
        val rv = binding.recyclerView
        rv.adapter = debugListAdapter
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.setHasFixedSize(true)
    }

    companion object {
        /** A row's click: the list's callback carries the screen. */
        @JvmStatic
        fun onErrorClicked(view: DebugView, serverError: ServerError, position: Int) {
            view.copyErrorToClipboard(serverError, position)
        }
    }
}
