package com.ixlevia.logger;

public final class R {
}
