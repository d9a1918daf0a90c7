/*
 * Lazy initializer that creates a PhotoFileProcessor for the given context.
 */
package app.photo2

import android.content.Context

internal class PhotoProcessorFactory(
  private val context: Context,
) : (() -> PhotoFileProcessor) {
  override fun invoke(): PhotoFileProcessor = PhotoFileProcessor(context)
}
