// Stand-in for the uni-app runtime (the host that loads these plugins), which isn't served:
// only the members that the plugins call.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object UTSAndroid {
	internal var activity: Activity? = null
	internal val listeners = mutableListOf<(Int, Int, Intent?) -> Unit>()

	fun getUniActivity(): Activity? = activity

	fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
		listeners.add(listener)
	}

	fun offAppActivityResult() {
		listeners.clear()
	}
}

/** The host's activity: once created it is the current one, and it hands each result to the listeners. */
open class UniActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UTSAndroid.activity = this
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		UTSAndroid.listeners.toList().forEach { it(requestCode, resultCode, data) }
	}
}

/** A JS function handed in by the host; jsSide stands for the JS code it calls. */
open class UTSCallback(private val jsSide: (args: List<Any?>) -> Unit) {
	var fnJS: Any? = null

	fun invoke(vararg args: Any?) = jsSide(args.toList())
}

open class UTSObject

annotation class JsonNotNull

object console {
	fun log(vararg args: Any?) = println(args.joinToString(" "))

	fun error(vararg args: Any?) = System.err.println(args.joinToString(" "))
}

open class Map<K, V>(entries: List<List<Any?>> = listOf()) : LinkedHashMap<K, V>() {
	init {
		@Suppress("UNCHECKED_CAST")
		entries.forEach { put(it[0] as K, it[1] as V) }
	}
}

fun <T> _uA(vararg items: T): List<T> = items.toList()

operator fun Number.plus(other: Number): Number =
	if (this is Double || this is Float || other is Double || other is Float) toDouble() + other.toDouble()
	else toLong() + other.toLong()

fun Number.toString(radix: Int): String = java.lang.Long.toString(toLong(), radix)
