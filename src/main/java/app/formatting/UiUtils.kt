/*
 * Gathers Android UI helpers: HTML parsing across API levels, theme attribute lookup, user text
 * scaling, a location-settings check and a theme-aware snackbar. Theme lookups resolve attributes
 * through the context's current theme. isLightTheme feeds showSnackbar, which picks colours from
 * the opposite theme.
 */
package app.formatting

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.snackbar.Snackbar
import com.hivetaxi.driver.ostkovrov.R

object UiUtils {
	@JvmStatic
	@Suppress("DEPRECATION")
	fun fromHtml(html: String?): Spanned {
		// On API 24 and later, flag 0 asks for legacy mode, and older versions use the
		// single-argument call.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, 0) else Html.fromHtml(html)
	}

	@JvmStatic
	@ColorInt
	fun resolveThemeColor(context: Context, @AttrRes attribute: Int): Int {
		val value = TypedValue()
		// With resolveRefs true, a reference is followed to its final colour, and an unknown
		// attribute leaves data at 0.
		context.theme.resolveAttribute(attribute, value, true)
		return value.data
	}

	@JvmStatic
	@ColorInt
	fun getColorFromAttr(context: Context, @AttrRes attribute: Int) = resolveThemeColor(context, attribute)

	@JvmStatic
	fun isLightTheme(context: Context): Boolean {
		val value = TypedValue()
		context.theme.resolveAttribute(R.attr.color_background, value, true)
		// The theme counts as light only when its background attribute points at exactly that
		// colour resource.
		return value.resourceId == R.color.color_background_light_theme
	}

	@JvmStatic
	fun applyTextScale(vararg textViews: TextView) {
		// The preference is read for each view, and the current pixel size is multiplied, so 14 px
		// at scale 1.2 becomes 16.8 px and a second call scales it again.
		textViews.forEach { item ->
			val sp = item.context.getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE)
			val scale = sp.getFloat("DefTextSize", 1.0F)
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.textSize * scale)
		}
	}

	@JvmStatic
	fun checkLocationSettings(activity: Activity, onResolvable: (ResolvableApiException) -> Unit) {
		val locationRequest = LocationRequest.create()
		locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
		val builder = LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest).setAlwaysShow(true)
		val settingsClient = LocationServices.getSettingsClient(activity)
		val task = settingsClient.checkLocationSettings(builder.build())
		// Only failures the user can resolve through a dialog reach the callback, and success or
		// other failures do nothing.
		task.addOnFailureListener { exception -> if (exception is ResolvableApiException) onResolvable(exception) }
	}

	fun showSnackbar(view: View, stringResId: Int, duration: Int) {
		val context = view.context
		val lightTheme = isLightTheme(context)
		// A light theme gets the dark theme's text and toolbar colours, so the snackbar stands out
		// from the screen.
		val textColor = if (lightTheme) ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
				else ContextCompat.getColor(context, R.color.color_text_primary_light_theme)
		val backgroundColor = if (lightTheme) ContextCompat.getColor(context, R.color.color_background_toolbar_dark_theme)
				else ContextCompat.getColor(context, R.color.color_background_toolbar_light_theme)
		Snackbar.make(view, stringResId, duration).setTextColor(textColor).setBackgroundTint(backgroundColor).show()
	}
}
