package com.v2.nhe.common.utils;

public class UtilException extends Exception {
}
