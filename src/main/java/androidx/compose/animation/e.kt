/*
 * Holds small helpers that take their receiver as the first argument. One stores a map entry
 * before reading a cursor column index, four append fixed sequences of line commands to a
 * PathBuilder, and one names an InspectorInfo and returns its property sequence.
 */
@file:JvmName("e")

package androidx.compose.animation

import android.database.Cursor

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence

import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

fun b(
    map: HashMap<String, Int?>,
    key: String,
    position: Int?,
    cursor: Cursor,
    columnName: String,
): Int? {
    map[key] = position
    // Android returns -1 when the cursor has no column of that name, so callers must check before
    // reading.
    return cursor.getColumnIndex(columnName)
}

fun c(
    builder: PathBuilder,
    dy1: Float,
    dx1: Float,
    dy2: Float,
    x: Float
): List<PathNode> {
    builder.verticalLineToRelative(dy1)
    builder.horizontalLineToRelative(dx1)
    builder.verticalLineToRelative(dy2)
    builder.horizontalLineTo(x)
    builder.close()
    // This is the builder's whole node list, including commands added before this call, not just
    // the five appended here.
    return builder.nodes
}

fun d(
    builder: PathBuilder,
    x: Float,
    dy: Float,
    dx: Float
) {
    builder.horizontalLineTo(x)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx)
}

fun e(
    builder: PathBuilder,
    x: Float,
    y: Float,
    x2: Float,
    dy: Float
) {
    builder.lineTo(x, y)
    builder.horizontalLineTo(x2)
    builder.verticalLineToRelative(dy)
}

fun f(
    builder: PathBuilder,
    x1: Float,
    dy1: Float,
    x2: Float,
    dy2: Float
) {
    builder.horizontalLineTo(x1)
    builder.verticalLineToRelative(dy1)
    builder.horizontalLineTo(x2)
    builder.verticalLineToRelative(dy2)
}

fun a(
    inspectorInfo: InspectorInfo?,
    parameterName: String,
    name: String
): ValueElementSequence {
    // A null inspectorInfo throws here with parameterName in the message, so the !! below never
    // fails.
    Intrinsics.checkNotNullParameter(inspectorInfo, parameterName)
    inspectorInfo!!.name = name
    return inspectorInfo.properties
}
