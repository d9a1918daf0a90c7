/*
 * Holds a rank with a title and subtitle, all read-only.
 */
package app.model3

class LabelInfo (val rank: Int, val title: String, val subtitle: String)
