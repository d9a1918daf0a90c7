/*
 * Empty class; MonitorProviderFactory casts its module to it when building LocationMonitorImpl.
 */
package app.di3

class LocationModule
