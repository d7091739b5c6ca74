/*
 * Checks chooseFileFromModuleByJs end to end: a picked document calls success and then complete
 * with the same ChooseFileResult, holding its name, size and content URI, while a cancelled pick
 * or a missing file calls fail and then complete.
 */
package uts.sdk.modules.srFileChoose

import example.answerPick
import example.startHost
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChooseFileTest {
	private val activity = startHost()
	private val calls = mutableListOf<Pair<String, Any?>>()
	private fun record(name: String) = UTSCallback { calls.add(name to it[0]) }
	private val options = ChooseFileOptionsJSONObject(record("success"), record("fail"), record("complete"))

	@Test
	fun pickedDocumentReachesSuccessThenCompleteWithItsNameSizeAndUri() {
		// 2500 bytes: counted from the stream in reads of 1024, 1024 and 452
		val file = File.createTempFile("chosen", ".bin").apply { writeBytes(ByteArray(2500)) }
		chooseFileFromModuleByJs(options)
		assertEquals("*/*", answerPick(activity, file).type)
		assertEquals(listOf("success", "complete"), calls.map { it.first })
		val res = calls[0].second as ChooseFileResult
		assertSame(res, calls[1].second)
		assertEquals(file.name, res.name)
		assertEquals(2500L, res.size)
		// The path is the content URI the picker returned, not a local copy.
		assertEquals("content://example.files" + file.absolutePath, res.path)
	}

	@Test
	fun cancelledOrUnreadablePickCallsFailThenComplete() {
		chooseFileFromModuleByJs(options)
		answerPick(activity, null)
		chooseFileFromModuleByJs(options)
		// File("gone") does not exist, so the provider's query throws and the pick cannot be read.
		answerPick(activity, File("gone"))
		assertEquals(listOf("fail", "complete", "fail", "complete"), calls.map { it.first })
	}
}
