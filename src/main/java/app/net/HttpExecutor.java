/*
 * Sends one HttpRequest and returns its HttpResponse, or throws IOException.
 */
package app.net;

import app.http.HttpRequest;
import app.http.HttpResponse;

import java.io.IOException;

public interface HttpExecutor {

    HttpResponse execute(HttpRequest request) throws IOException;
}
