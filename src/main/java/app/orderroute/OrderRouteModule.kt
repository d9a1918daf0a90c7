/*
 * Empty type with no members; OrderRoutePresenterFactory takes an instance of it in its
 * constructor.
 */
package app.orderroute

class OrderRouteModule
