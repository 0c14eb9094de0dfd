/*
 * Implements KitLogger by printing each message to standard output with a level prefix and the
 * tag, then printing the stack trace when an error is given.
 */
package com.weather.privacy.logging

class ConsoleLogger : KitLogger {
    override fun d(tag: String, message: String) {
        println("DEBUG: $tag $message")
    }

    override fun d(tag: String, message: String, error: Throwable?) {
        println("ERROR: $tag $message")
        error?.printStackTrace()
    }

    override fun i(tag: String, message: String) {
        println("INFO: $tag $message")
    }

    override fun w(tag: String, message: String) {
        println("INFO: $tag $message")
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        println("ERROR: $tag $message")
        error?.printStackTrace()
    }
}
