/*
 * Opens the system content picker for a MIME type and returns the chosen file as a FileResult. The
 * listener is registered before the picker starts, hands the result to the callback, then
 * unregisters itself.
 */
package uts.sdk.modules.snUtsFile

import android.app.Activity
import android.content.Intent

import com.itfenbao.uniplugin.FileUtil

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

fun pickerFile(type: String = "image/*", callback: (FileResult) -> Unit) {
	var uniAct:Activity = UTSAndroid.getUniActivity()!!
	// 文件选择的请求码
	val RC_PICKER_FILE = 22
	UTSAndroid.onAppActivityResult { requestCode, resultCode, data ->
		var fileRes:FileResult?=null
		// A matching request code plus a returned Intent gives code 0 and an absolute path;
		// anything else gives -1 with no path.
		if (requestCode == RC_PICKER_FILE && data != null) {
			// 执行成功
			fileRes = FileResult(0,FileUtil.getPickFile(uniAct, data).absolutePath)
		} else {
			// 执行失败
			fileRes = FileResult(-1)
		}
		callback(fileRes);
		UTSAndroid.offAppActivityResult()
	}
	val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
		this.type = type
	}
	uniAct.startActivityForResult(intent, RC_PICKER_FILE)

}

fun pickerFileByJs(type: String = "image/*", callback: UTSCallback) {
	// 复用缓存在 callback 上的函数，没有时先创建并缓存
	val fnJS = if (callback.fnJS != null) {
		callback.fnJS
	} else {
		callback.fnJS = fun(data:FileResult) {
			callback.invoke(data)
		}
		callback.fnJS
	}
	pickerFile(type, fnJS as (data: FileResult) -> Unit)
}
