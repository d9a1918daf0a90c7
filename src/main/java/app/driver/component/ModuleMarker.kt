/*
 * Empty class with no members or state of its own.
 */
package app.driver.component

class ModuleMarker
