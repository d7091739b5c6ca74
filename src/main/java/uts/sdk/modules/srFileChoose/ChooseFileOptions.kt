/*
 * Shapes for the file-choosing call: a result with a chosen document's size, path and name, an
 * empty failure object, and success, fail and complete handlers held as Kotlin lambdas or
 * UTSCallback objects.
 */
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

open class ChooseFileFail : UTSObject() {
}

open class ChooseFileOptions(
  var success:((res:ChooseFileResult) -> Unit)?=null,
  var fail:((res:ChooseFileFail) -> Unit)?=null,
  var complete:((res:Any) -> Unit)?=null
) : UTSObject() {
}

open class ChooseFileOptionsJSONObject(
  var success:UTSCallback?=null,
  var fail:UTSCallback?=null,
  var complete:UTSCallback?=null
) : UTSObject() {
}
