package uts.sdk.modules.snUtsFile

import android.app.Activity
import android.content.Intent
import example.answerPick
import example.startHost
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickerFileTest {
	private val activity = startHost()
	private val results = mutableListOf<FileResult>()
	private val callback = UTSCallback { results.add(it[0] as FileResult) }

	@Test
	fun pickedFileComesBackOnceAsALocalCopy() {
		val file = File.createTempFile("picked", ".txt").apply { writeText("picked bytes") }
		pickerFileByJs(callback = callback)
		val intent = answerPick(activity, file)
		assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
		assertEquals("image/*", intent.type)
		assertEquals(0, results.single().code)
		assertEquals("picked bytes", File(results.single().path!!).readText())

		// A second answer to the same intent must not produce another callback.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
		assertEquals(1, results.size)
	}

	@Test
	fun pickWithNoDataComesBackAsMinusOne() {
		pickerFileByJs("text/plain", callback)
		assertEquals("text/plain", answerPick(activity, null).type)
		assertEquals(-1, results.single().code)
		assertNull(results.single().path)
	}
}
