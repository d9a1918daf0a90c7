/*
 * An empty class that SupportInteractorFactory takes as a constructor argument.
 */
package app.support

class SupportModule
