package api;

/**
 * Code and message of a complaints-module server reply.
 */
public class ApiResult {

    public int code;
    public String message;
}
