/*
 * Unchecked exception type for this library whose constructors pass their arguments straight to
 * RuntimeException.
 */
package ru.valroren.japido;

public class JapidoException extends RuntimeException {
    public JapidoException() {
    }

    public JapidoException(String message) {
        super(message);
    }

    public JapidoException(String message, Throwable cause) {
        super(message, cause);
    }

    public JapidoException(Throwable cause) {
        super(cause);
    }

    /**
     * Exposes the superclass option to turn off suppression and stack-trace capture.
     */
    public JapidoException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
