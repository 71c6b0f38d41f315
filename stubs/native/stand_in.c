/*
 * Stand-in for the native libraries that the app loads with System.loadLibrary: the TUTK IOTC P2P SDK's
 * (AVAPIs, AVAPIsT, IOTCAPIs, IOTCAPIsT), whose Java side is the camera stand-in in stubs/java/com/tutk, and the
 * app's own video renderer "image-lib" (FFmpegDecoder's native half, whose source is not in the tree). The build
 * compiles this one file into each of those libraries (target/native). The renderer draws nothing: the camera
 * stand-in sends no real video.
 */
typedef void *object;

int Java_com_ixvonor_elvoro_device_p2p_player_ffmpeg_FFmpegDecoder_initSurface(object env, object self, object surface) {
    return 0;
}

int Java_com_ixvonor_elvoro_device_p2p_player_ffmpeg_FFmpegDecoder_renderFrame(object env, object self, object frame, int size) {
    return 0;
}

void Java_com_ixvonor_elvoro_device_p2p_player_ffmpeg_FFmpegDecoder_setBuffersGeometry(object env, object self, int width, int height) {
}

void Java_com_ixvonor_elvoro_device_p2p_player_ffmpeg_FFmpegDecoder_releaseSurface(object env, object self) {
}
