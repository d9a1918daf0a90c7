/*
 * Empty marker class; DriverServiceFactory only checks its instance for null.
 */
package app.driver2

class ModuleMarker
