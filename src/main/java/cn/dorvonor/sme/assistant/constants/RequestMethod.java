package cn.dorvonor.sme.assistant.constants;

/**
 * HTTP methods of HttpRequest's calls.
 */
public enum RequestMethod {
    GET, POST
}
