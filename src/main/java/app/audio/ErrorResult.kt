/*
 * Carries an error message; SessionObserver sends that message rather than the object.
 */
package app.audio

class ErrorResult(val message: String)
