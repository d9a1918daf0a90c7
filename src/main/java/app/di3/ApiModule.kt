/*
 * Empty class; MonitorProviderFactory casts its module to it when building ApiProviderImpl.
 */
package app.di3

class ApiModule
