/*
 * Empty class that FilterPresenterFactory only checks for null.
 */
package app.filter2

class FilterModule
