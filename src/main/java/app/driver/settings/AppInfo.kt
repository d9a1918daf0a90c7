package app.driver.settings

/**
 * Carries an app's uid, package name, display name and system flag.
 */
class AppInfo(val uid: Int, val packageName: String, val name: String, val isSystem: Boolean)
