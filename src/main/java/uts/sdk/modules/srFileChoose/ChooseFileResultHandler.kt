/*
 * Handles the file chooser's activity result by reading the picked URI's display name and byte
 * size through the ContentResolver, then reporting them to the options' success and complete
 * callbacks. Failures go through fail, which sends a ChooseFileFail to fail and then complete. The
 * handler is a function value passed to UTSAndroid.onAppActivityResult, and it only acts when the
 * request code matches the one used to start the chooser.
 */
package uts.sdk.modules.srFileChoose

import android.app.Activity
import android.content.Intent
import android.provider.OpenableColumns

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import io.dcloud.uts.plus
import io.dcloud.uts.toString

import java.io.InputStream

internal class ChooseFileResultHandler(
    private val options: ChooseFileOptions
) : (Int, Int, Intent?) -> Unit {
    
    /**
     * Another request code calls no callback; a cancelled pick, a missing URI or an error calls fail,
     * then complete. The listener is still removed at the end.
     */
    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // 处理文件选择结果
        if (requestCode == 100) {  // 使用相同的REQUEST_CODE
            if (resultCode == Activity.RESULT_OK && data?.data != null) {
                data?.data?.let { uri ->
                    console.log("Selected File URI:" + uri.toString())
                    
                    try {
                        // 获取文件元数据
                        val currentActivity = UTSAndroid.getUniActivity()!!;

                        val contentResolver = currentActivity.contentResolver!!
                        
                        // 查询文件名和大小
                        val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                        // These defaults stay 0 and empty when the cursor is null or has no row.
                        var fileSize: Number = 0
                        var fileName = ""
                        
                        cursor?.apply {
                            if (moveToFirst()) {
                                val nameIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
								// SIZE is not in the requested projection; when getColumnIndex
								// returns -1, the size is counted from the stream instead.
								val sizeIndex = getColumnIndex(OpenableColumns.SIZE);
                                fileName = getString(nameIndex)
                                // 获取文件大小（不同系统实现可能不同）
                                if (sizeIndex != -1) {
                                    fileSize = getLong(sizeIndex)
                                } else {
                                    // 通过InputStream计算大小（兼容方案）
									var inputStream: InputStream? = null;
									try {
										inputStream = contentResolver.openInputStream(uri)!!
										var size: Number = 0;
										var buffer = ByteArray(1024);
										var bytesRead: Int;
										// also assigns bytesRead before the -1 end-of-stream test;
										// for example, a 2500-byte file reads 1024, 1024 and 452
										// bytes, giving a size of 2500.
										while (inputStream.read(buffer).also { bytesRead = it } != -1) {
											size += bytesRead;
										}
										fileSize = size
									} catch (e: Throwable) {
										console.error("Failed to calculate file size via InputStream:", e);
									} finally {
										inputStream?.close();
									}

                                }
                                
                                console.log("File Size:" + fileSize.toString(10) + " bytes")
                                console.log("File Name:" + fileName)
                                
                                close()
                            }
                        }
                        
                        // path holds the content URI string, not a filesystem path.
                        val chooseFileResult:ChooseFileResult = ChooseFileResult(
								size = fileSize, // 文件的大小（以字节为单位）
								path = uri.toString(), // 文件的 URI
								name = fileName // 文件名称
						);
						options.success?.invoke(chooseFileResult);
                        // complete receives the same result object that success got.
                        options.complete?.invoke(chooseFileResult)
                    } catch (e: Throwable) {
                        console.error("File Read Error:" + e)
                        // Any exception while querying or building the result, including a null
                        // activity or resolver, ends in fail.
                        fail()
                    }
                }
            } else {
                console.log("User canceled or failed")
                fail()
            }
        }

        UTSAndroid.offAppActivityResult();
    }

    /**
     * This is the shared failure path: one ChooseFileFail instance goes to fail and then to
     * complete, each only if it is set.
     */
    private fun fail() {
        val res = ChooseFileFail()
        options.fail?.invoke(res)
        options.complete?.invoke(res)
    }
}
