package uts.sdk.modules.srFileChoose

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSObject

open class ChooseFileResult(
  @JsonNotNull var size:Number,
  @JsonNotNull var path:String,
  @JsonNotNull var name:String
) : UTSObject() {
}

/**
 * The argument of fail. Nothing builds one yet.
 */
open class ChooseFileFail : UTSObject() {
}

open class ChooseFileOptions(
  var success:((res:ChooseFileResult) -> Unit)?=null,
  var fail:((res:ChooseFileFail) -> Unit)?=null,
  var complete:((res:Any) -> Unit)?=null
) : UTSObject() {
}

/**
 * ChooseFileOptions as the host hands them in from a JS object.
 */
open class ChooseFileOptionsJSONObject(
  var success:UTSCallback?=null,
  var fail:UTSCallback?=null,
  var complete:UTSCallback?=null
) : UTSObject() {
}
