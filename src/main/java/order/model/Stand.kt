/*
 * Holds a stand's name, queue string, availability flag and triply nested coordinate list.
 */
package order.model

class Stand(val polygon: List<List<List<Double>>>,
            val name: String,
            val standQueue: String,
            val isAvailable: Boolean)
