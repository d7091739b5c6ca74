/*
 * Result of a file pick: a numeric status code and an optional path.
 */
package uts.sdk.modules.snUtsFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class FileResult(
  @JsonNotNull var code:Number,
  var path:String?=null
) : UTSObject() {
}
