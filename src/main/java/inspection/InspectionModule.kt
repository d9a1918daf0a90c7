/*
 * Empty type handed to the inspection factories as their module.
 */
package inspection

class InspectionModule
