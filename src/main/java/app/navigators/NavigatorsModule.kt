/*
 * Declares a memberless class that NavigatorsPresenterFactory takes as a constructor argument.
 */
package app.navigators

class NavigatorsModule {

}
