/*
 * Declares an empty class with no members or state.
 */
package app.pritarex

class PritaRexStub
