/*
 * Drives both file plugins in a Robolectric activity with no real picker. ExampleProvider serves
 * local files as content URIs, startHost registers it and creates the UniActivity, and answerPick
 * replies to the next started picker intent with a file's URI or a cancellation. run turns the
 * pick property into a list of files, runs each through pickerFileByJs and then through
 * chooseFileFromModuleByJs, and prints each intent type and callback. Each plugin call must come
 * before its answerPick, because answerPick takes the intent that call started.
 */
package example

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UniActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.snUtsFile.FileResult
import uts.sdk.modules.snUtsFile.pickerFileByJs
import uts.sdk.modules.srFileChoose.ChooseFileOptionsJSONObject
import uts.sdk.modules.srFileChoose.ChooseFileResult
import uts.sdk.modules.srFileChoose.chooseFileFromModuleByJs
import java.io.File

const val AUTHORITY = "example.files"

/** Serves any file on this machine as content://example.files/<its absolute path>. */
class ExampleProvider : ContentProvider() {
	override fun onCreate() = true

	override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
		MatrixCursor(projection).apply {
			val file = File(uri.path!!)
			// A path that does not exist makes the query throw instead of returning a row.
			require(file.exists())
			// Each requested column gets the file length if it is the size column, and the file
			// name otherwise, so asking for name and size of a 2500-byte file gives (its name,
			// 2500).
			addRow(projection!!.map { if (it == OpenableColumns.SIZE) file.length() else file.name })
		}

	/**
	 * The mode is ignored, so every file is opened read-only.
	 */
	override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
		ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)

	override fun getType(uri: Uri): String? = null
	override fun insert(uri: Uri, values: ContentValues?): Uri? = null
	override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
	override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** Starts the host activity, with the example's provider registered. */
fun startHost(): Activity {
	// The provider must be registered under AUTHORITY before any URI from answerPick is resolved.
	Robolectric.setupContentProvider(ExampleProvider::class.java, AUTHORITY)
	return Robolectric.buildActivity(UniActivity::class.java).setup().get()
}

/** Answers the intent that the plugin started as the system picker would; no file: the user backs out. */
fun answerPick(activity: Activity, file: File?): Intent {
	// This takes the intent off the shadow's queue, so each started picker is answered only once.
	val started = shadowOf(activity).nextStartedActivityForResult.intent
	val data = file?.let { Intent().setData(Uri.Builder().scheme("content").authority(AUTHORITY).path(it.absolutePath).build()) }
	// A null file gives RESULT_CANCELED with null data; otherwise it gives RESULT_OK with the
	// content URI. UniActivity passes the result on to every registered listener.
	shadowOf(activity).receiveResult(started, if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
	return started
}

/** The start: does the uni-app host's part, run by the README's start command. */
@RunWith(RobolectricTestRunner::class)
class HostExample {
	@Test
	fun run() {
		val activity = startHost()
		// For example, -Dpick=/tmp/a,,/tmp/b gives [a, null, b], where null is a cancel; an unset
		// property gives a single cancel.
		val picks = System.getProperty("pick", "").split(",").map { if (it.isEmpty()) null else File(it) }
		// With no type, the call leaves the plugin's own default type in place.
		val type = System.getProperty("type")
		val pickerCallback = UTSCallback { args ->
			val res = args[0] as FileResult
			println("pickerFile code=${res.code}" + (res.path?.let { " path=$it bytes=${File(it).length()}" } ?: ""))
		}
		fun printer(label: String) = UTSCallback { args ->
			val res = args[0] as? ChooseFileResult
			println("chooseFile $label" + (res?.let { " name=${it.name} size=${it.size} path=${it.path}" } ?: ""))
		}
		val options = ChooseFileOptionsJSONObject(printer("success"), printer("fail"), printer("complete"))
		for (file in picks) {
			if (type == null) pickerFileByJs(callback = pickerCallback) else pickerFileByJs(type, pickerCallback)
			// Peeking leaves the intent queued so that answerPick can still take it.
			println("pickerFile intent type=" + shadowOf(activity).peekNextStartedActivity().type)
			answerPick(activity, file)
		}
		for (file in picks) {
			chooseFileFromModuleByJs(options)
			println("chooseFile intent type=" + shadowOf(activity).peekNextStartedActivity().type)
			answerPick(activity, file)
		}
	}
}
