/*
 * Empty class used as the module of ContextProviderFactory and DriverProviderFactory.
 */
package app.di3

class DriverModule
