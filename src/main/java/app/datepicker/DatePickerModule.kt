/*
 * Empty type with no members; DatePickerPresenterFactory takes an instance of it in its
 * constructor.
 */
package app.datepicker

class DatePickerModule
