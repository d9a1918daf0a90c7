/*
 * Declares a memberless class that SessionPresenterFactory and its create method receive.
 */
package app.orderwork

class SessionModule {

}
