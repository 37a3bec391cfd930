/*
 * An empty class: it declares no fields, methods or constructors.
 */
package cn.dorvonor.sme.assistant.config;

public class ARouteConfig {
}
