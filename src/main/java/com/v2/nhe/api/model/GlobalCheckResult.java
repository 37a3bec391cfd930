package com.v2.nhe.api.model;

public class GlobalCheckResult {
}
