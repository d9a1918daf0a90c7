package app.collections

import java.util.Collections

/** Returns unmodifiable collection */
fun <T> List<T>.toReadOnlyList(): List<T> = Collections.unmodifiableList(this.toMutableList())
