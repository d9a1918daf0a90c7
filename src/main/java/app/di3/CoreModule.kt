/*
 * Empty class that CoreProviderFactory receives and only checks for null.
 */
package app.di3

class CoreModule
