/*
 * Declares an empty module class with no members of its own.
 */
package app.chat

class ChatModule
