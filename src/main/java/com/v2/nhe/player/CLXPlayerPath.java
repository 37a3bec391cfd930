package com.v2.nhe.player;

public class CLXPlayerPath extends com.v2.nhe.player.CLXPlayer {
    public CLXPlayerPath(android.content.Context arg0, android.view.SurfaceView arg1, boolean arg2, com.v2.nhe.player.CLXPlayerControllerImpl arg3, com.v2.nhe.player.CLXPlayerDataSource arg4, com.v2.nhe.player.CLXPlayerDelegate arg5, String arg6, long[] arg7, java.nio.ByteBuffer arg8, int arg9, com.v2.nhe.player.CLXPlayerParam arg10) {}
}
