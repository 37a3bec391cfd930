package com.evrerel.universalapp.smarthome.http.exception;

/**
 * The platform refused the request's API key (result code 2); ApiKeyRetryTransformer fetches a
 * new key and retries.
 */
public class ApiKeyInvalidException extends RuntimeException {

    public ApiKeyInvalidException(String message) {
        super(message);
    }
}
