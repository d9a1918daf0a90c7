/*
 * Empty marker class, used by the interactor factory only for a null check.
 */
package v2

class FilterEditorModule
