/*
 * Holds a menu entry's numeric id, display name and URL as read-only values.
 */
package app.menu

class MenuItem(val id: Int, val name: String, val url: String)
