/*
 * Empty type handed to DorneViaInteractorFactory as its module.
 */
package dornevia

class DorneViaModule
