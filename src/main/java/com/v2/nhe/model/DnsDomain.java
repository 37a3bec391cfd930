package com.v2.nhe.model;

public class DnsDomain {
}
