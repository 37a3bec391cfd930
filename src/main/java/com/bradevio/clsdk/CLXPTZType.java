package com.bradevio.clsdk;

public class CLXPTZType {

    public static class CLXPTZTypeDoContinuos {
    }

    public static class CLXPTZTypeDoOnce {
    }

    public static class CLXPTZTypeStopContinuos {
    }
}
