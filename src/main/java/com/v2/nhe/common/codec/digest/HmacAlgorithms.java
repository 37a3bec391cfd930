package com.v2.nhe.common.codec.digest;

public class HmacAlgorithms {
}
