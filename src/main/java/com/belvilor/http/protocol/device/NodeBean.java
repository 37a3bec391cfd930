package com.belvilor.http.protocol.device;

/**
 * A node in a search or location answer. No screen reads its fields.
 */
public class NodeBean {
}
