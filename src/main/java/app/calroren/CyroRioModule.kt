/*
 * Empty class; CyroRioPresenterFactory receives an instance of it in its constructor.
 */
package app.calroren

class CyroRioModule
