package com.bradevio.clhttpclient.api.model;

/** Common part of the camera cloud's answers: a code (0 for success), an error and its description. */
public class CloudRequestResult {
    protected int code;
    protected String description;
    protected String error;

    public int getCode() { return code; }
    public String getDescription() { return description; }
    public String getError() { return error; }
    public void setCode(int code) { this.code = code; }
    public void setDescription(String description) { this.description = description; }
    public void setError(String error) { this.error = error; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", error='" + error + "', description='" + description + "'}";
    }
}
