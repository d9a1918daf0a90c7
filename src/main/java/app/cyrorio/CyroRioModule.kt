/*
 * Memberless class that the presenter factory uses as a receiver.
 */
package app.cyrorio

class CyroRioModule
