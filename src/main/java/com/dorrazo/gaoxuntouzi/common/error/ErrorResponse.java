/*
 * Unchecked, so it needs no throws clauses; as a Throwable it is Serializable and fits in intent
 * extras.
 */
package com.dorrazo.gaoxuntouzi.common.error;

/** A lost or refused connection, thrown from the socket loops and passed on in intents. */
public class ErrorResponse extends RuntimeException {
    public ErrorResponse(String message) {
        super(message);
    }
}
