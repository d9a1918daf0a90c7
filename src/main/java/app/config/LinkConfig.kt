/*
 * Holds a base URL with fixed help, contact, privacy and terms links, some null.
 */
package app.config

class LinkConfig(val baseUrl: String) {
    val helpUrl: String? = null
    val contactUrl: String? = null
    val privacyUrl: String? = "https://operator.example/politika-konfidenczialnosti.html"
    val termsUrl: String? = "http://operator.example/index3.html"
    val enabled: Boolean = true
}
