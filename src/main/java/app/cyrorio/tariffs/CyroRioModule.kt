/*
 * Declares an empty module class that the presenter factory only null-checks.
 */
package app.cyrorio.tariffs

class CyroRioModule
