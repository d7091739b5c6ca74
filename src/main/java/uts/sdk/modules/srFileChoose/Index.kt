/*
 * Starts the system chooser for any file type and wires its result to ChooseFileResultHandler; a
 * JS-facing variant adapts a JSON options object into ChooseFileOptions.
 */
package uts.sdk.modules.srFileChoose

import android.content.Intent

import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA

/**
  * 自定义错误码及对应的错误信息
  */
val ChooseFileErrors: Map<Number, String> = Map<Number, String>(_uA(
	_uA(9010001, "custom error mseeage1"),
	_uA(9010002, "custom error mseeage2")
));

val callbackMap = Map<Number, ChooseFileOptions>();

/**
 * 打开系统文件选择器，选择结果由 ChooseFileResultHandler 处理
 */
val chooseFileFromModule: (options: ChooseFileOptions) -> Unit = fun(options: ChooseFileOptions) {
	UTSAndroid.onAppActivityResult(ChooseFileResultHandler(options))
	val intent = Intent(Intent.ACTION_GET_CONTENT)
	intent.type = "*/*"
	// Request code 100 must equal the value ChooseFileResultHandler checks, or no callback fires.
	UTSAndroid.getUniActivity()!!.startActivityForResult(intent, 100)
}

fun chooseFileFromModuleByJs(options: ChooseFileOptionsJSONObject) {
	// Each wrapper forwards to the JSON object's callback only when that callback is set.
	chooseFileFromModule(ChooseFileOptions(
		success = fun(res: ChooseFileResult){
			options.success?.invoke(res)
		} ,
		fail = fun(res: ChooseFileFail){
			options.fail?.invoke(res)
		} ,
		complete = fun(res: Any){
			options.complete?.invoke(res)
		} 
	))
}
