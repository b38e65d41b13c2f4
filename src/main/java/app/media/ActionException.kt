/*
 * An exception carrying a code; its detail, possibly null, becomes the message.
 */
package app.media

class ActionException(val code: String, val detail: String?) : Exception(detail)
