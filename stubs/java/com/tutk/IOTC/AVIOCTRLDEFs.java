// Stand-in for the TUTK IOTC SDK (not served): the byte layouts of the IO-control payloads that the app builds.
package com.tutk.IOTC;

public class AVIOCTRLDEFs {
    /** A channel to open or close: the channel number, then four reserved bytes. */
    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
            return data;
        }
    }

    /** A stream quality request: the channel, the quality level, three reserved bytes. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
            data[4] = quality;
            return data;
        }
    }

    /** The 16-byte header of an audio or video frame: codec, flags, camera, viewers, reserved, timestamp. */
    public static class SFrameInfo {
        public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
            byte[] data = new byte[16];
            data[0] = (byte) codecId;
            data[1] = (byte) (codecId >>> 8);
            data[2] = flags;
            data[3] = camIndex;
            data[4] = onlineNum;
            System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, data, 12, 4);
            return data;
        }
    }
}
