// Stand-in for an outside library's FileUtil, which isn't served: copies a picked document into
// the app's cache directory.
package com.itfenbao.uniplugin

import android.app.Activity
import android.content.Intent
import java.io.File

object FileUtil {
	fun getPickFile(activity: Activity, intent: Intent): File {
		val uri = intent.data!!
		val file = File(activity.cacheDir, uri.lastPathSegment!!)
		activity.contentResolver.openInputStream(uri)!!.use { input ->
			file.outputStream().use { input.copyTo(it) }
		}
		return file
	}
}
