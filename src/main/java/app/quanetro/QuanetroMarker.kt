/*
 * Empty class; QuanetroInteractorFactory receives an instance as its owner.
 */
package app.quanetro

class QuanetroMarker
