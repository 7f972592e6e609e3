// Stand-in for the FFmpegAndroid library's loader: told how FFmpeg.loadBinary went.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onFailure();

    void onSuccess();

    void onStart();

    void onFinish();
}
