/*
 * Checked exception carrying either a plain message or a wrapped IOException as its cause.
 */
package app.error;

import java.io.IOException;

public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(IOException ex) {
        super(ex);
    }
}
