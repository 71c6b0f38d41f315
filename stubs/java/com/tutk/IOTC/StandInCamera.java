// Stand-in for the camera behind the TUTK IOTC SDK (not served): one camera in this process that every UID
// reaches. It keeps its settings, answers the app's IO-control commands in the formats that the app's command
// sets read (the custom 0x09xx set and the 0x1xxxx/0x2xxxx set, each answer being its request plus one, with a
// status byte first), sends the notices that follow a toss, a pan and a power change, and counts the talk audio
// it hears. It plays no video. The public methods below the settings are for the tests.
package com.tutk.IOTC;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StandInCamera {
    private static final StandInCamera CAMERA = new StandInCamera();

    /** The audio codec that the camera asks talk to be sent in (G.711 u-law). */
    public static final int TALK_CODEC = 0x8A;

    public static StandInCamera get() {
        return CAMERA;
    }

    private static final class Message {
        final int type;
        final byte[] data;

        Message(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private final Set<Integer> sessions = new HashSet<>();
    private final Map<Integer, LinkedBlockingQueue<Message>> channels = new HashMap<>();
    private final Set<Integer> talkChannels = new HashSet<>();
    private final List<Integer> received = new ArrayList<>();
    private int nextChannel;
    private boolean online = true;

    // The settings the camera keeps.
    private final Map<String, Integer> settings = new HashMap<>();
    private String timeZone = "";
    private String snackCallUrl = "";
    private String schedule = "";
    private String autoCalm = "";
    private String version = "300100";
    /** The firmware the camera can update to: its own version until a test offers a newer one. */
    private String newVersion = version;
    private String library = "302.010";
    private int treatsTossed;
    private int panPosition;
    private long talkBytes;
    private boolean streaming;

    private StandInCamera() {
        reset();
    }

    synchronized int openSession(String uid, int sessionId) {
        if (!online || uid == null || uid.isEmpty()) {
            return IOTCAPIs.IOTC_ER_DEVICE_OFFLINE;
        }
        sessions.add(sessionId);
        return sessionId;
    }

    synchronized boolean isSessionOpen(int sessionId) {
        return sessions.contains(sessionId);
    }

    synchronized void closeSession(int sessionId) {
        sessions.remove(sessionId);
    }

    synchronized int openChannel(int sessionId) {
        if (!sessions.contains(sessionId)) {
            return AVAPIs.AV_ER_INVALID_SID;
        }
        int avIndex = nextChannel++;
        channels.put(avIndex, new LinkedBlockingQueue<>());
        return avIndex;
    }

    synchronized boolean isChannelOpen(int avIndex) {
        return channels.containsKey(avIndex);
    }

    synchronized void closeChannel(int avIndex) {
        LinkedBlockingQueue<Message> queue = channels.remove(avIndex);
        if (queue != null) {
            queue.offer(new Message(-1, new byte[0]));
        }
        streaming = false;
    }

    int nextMessage(int avIndex, int[] ioType, byte[] data, int maxSize, int timeoutMs) {
        LinkedBlockingQueue<Message> queue;
        synchronized (this) {
            queue = channels.get(avIndex);
        }
        if (queue == null) {
            return AVAPIs.AV_ER_INVALID_SID;
        }
        Message message;
        try {
            message = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AVAPIs.AV_ER_TIMEOUT;
        }
        if (message == null) {
            return AVAPIs.AV_ER_TIMEOUT;
        }
        if (message.type < 0) {
            return AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE;
        }
        int size = Math.min(maxSize, message.data.length);
        System.arraycopy(message.data, 0, data, 0, size);
        ioType[0] = message.type;
        return size;
    }

    synchronized int startListening(int sessionId) {
        if (!sessions.contains(sessionId)) {
            return AVAPIs.AV_ER_INVALID_SID;
        }
        int avIndex = nextChannel++;
        talkChannels.add(avIndex);
        return avIndex;
    }

    synchronized void stopListening(int avIndex) {
        talkChannels.remove(avIndex);
    }

    synchronized int hear(int avIndex, int size) {
        if (!talkChannels.contains(avIndex)) {
            return AVAPIs.AV_ER_INVALID_SID;
        }
        talkBytes += size;
        return 0;
    }

    private void answer(LinkedBlockingQueue<Message> queue, int type, byte[] data) {
        queue.offer(new Message(type, data));
    }

    private static byte[] status(int... values) {
        byte[] data = new byte[Math.max(4, values.length + 1)];
        for (int i = 0; i < values.length; i++) {
            data[i + 1] = (byte) values[i];
        }
        return data;
    }

    private static byte[] withText(int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[offset + bytes.length + 1];
        System.arraycopy(bytes, 0, data, offset, bytes.length);
        return data;
    }

    private static void put(byte[] data, int offset, int length, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, data, offset, Math.min(length, bytes.length));
    }

    /** The text of a request: its bytes from offset up to the first NUL. */
    private static String text(byte[] data, int offset, int size) {
        int end = offset;
        while (end < size && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    /** The kept schedule in the 0x09xx set's form: sch, and each day as "enabled,startHour,startMinute,endHour,endMinute". */
    private String scheduleV1() {
        JsonObject v2 = JsonParser.parseString(schedule).getAsJsonObject();
        JsonObject v1 = new JsonObject();
        v1.addProperty("sch", v2.get("enable").getAsBoolean() ? 1 : 0);
        for (int i = 0; i < DAYS.length; i++) {
            StringBuilder day = new StringBuilder(v2.getAsJsonArray("enabledDay").get(i).getAsBoolean() ? "1" : "0");
            v2.getAsJsonArray("schedule").get(i).getAsJsonArray().forEach(time -> day.append(',').append(time.getAsInt()));
            v1.addProperty(DAYS[i], day.toString());
        }
        return v1.toString();
    }

    /** A schedule sent in the 0x09xx set's form, kept in the 0x1xxxx set's form. */
    private static String scheduleV2(String v1Json) {
        JsonObject v1 = JsonParser.parseString(v1Json).getAsJsonObject();
        JsonArray enabledDay = new JsonArray();
        JsonArray times = new JsonArray();
        for (String name : DAYS) {
            String[] day = v1.get(name).getAsString().split(",");
            enabledDay.add("1".equals(day[0].trim()));
            JsonArray time = new JsonArray();
            for (int i = 1; i < 5; i++) {
                time.add(Integer.parseInt(day[i].trim()));
            }
            times.add(time);
        }
        JsonObject v2 = new JsonObject();
        v2.addProperty("enable", v1.get("sch").getAsInt() == 1);
        v2.add("enabledDay", enabledDay);
        v2.add("schedule", times);
        return v2.toString();
    }

    private int s(String name) {
        return settings.get(name);
    }

    private String deviceInfoJson() {
        return "{\"CAM\":" + s("camera") + ",\"NV\":" + s("nightVision") + ",\"BA\":" + s("soundSensitivity")
                + ",\"VER\":\"" + version + "\",\"LIB\":\"" + library + "\",\"NEW_VER\":\"" + newVersion
                + "\",\"NEW_LIB\":\"" + library + "\",\"VOL\":" + s("volume") + ",\"SC\":" + s("snackCall")
                + ",\"treat_tossing_profile\":" + s("treatSize") + ",\"live_tracking\":" + s("liveTracking")
                + ",\"cr_tracking\":" + s("crTracking") + ",\"patrolMode\":" + s("patrolMode")
                + ",\"liveAutoZoom\":" + s("liveAutoZoom") + ",\"crAutoZoom\":" + s("crAutoZoom")
                + ",\"voiceControl\":" + s("voiceControl") + "}";
    }

    /** The Wi-Fi as the camera sees it: the kept signal strength (dBm) and the level it falls in. */
    private String networkInfoJson() {
        int rssi = settings.get("rssi");
        String level = rssi >= -60 ? "Good" : rssi >= -70 ? "Fair" : rssi >= -80 ? "Weak" : "Poor";
        return "{\"rssi\":" + rssi + ",\"rssiLevel\":\"" + level + "\",\"ssid\":\"Home\"}";
    }

    /** Handles one IO-control command and queues its answer and notices on the channel it came from. */
    synchronized int command(int avIndex, int type, byte[] req, int size) {
        LinkedBlockingQueue<Message> queue = channels.get(avIndex);
        if (queue == null) {
            return AVAPIs.AV_ER_INVALID_SID;
        }
        received.add(type);
        int arg = size > 0 ? req[0] & 0xff : 0;
        switch (type) {
            // Stream and talk control, shared by both command sets.
            case 0x1FF: streaming = true; answer(queue, 0x933, status()); break;
            case 0x2FF: streaming = false; break;
            case 0x320: answer(queue, 0x321, status()); break;
            case 0x32A: {
                byte[] format = new byte[12];
                System.arraycopy(Packet.intToByteArray_Little(TALK_CODEC), 0, format, 4, 4);
                answer(queue, 0x32B, format);
                break;
            }

            // The custom 0x09xx command set.
            case 0x905: settings.put("nightVision", arg); answer(queue, 0x906, status()); break;
            case 0x907: answer(queue, 0x908, status(s("nightVision"))); break;
            case 0x909: settings.put("soundSensitivity", arg); answer(queue, 0x90A, status()); break;
            case 0x90B: answer(queue, 0x90C, new byte[]{(byte) s("soundSensitivity"), 0, 0, 0}); break;
            case 0x90D: settings.put("volume", arg); answer(queue, 0x90E, status()); break;
            case 0x90F: answer(queue, 0x910, status(s("volume"), 0)); break;
            case 0x911: treatsTossed++; answer(queue, 0x912, status()); break;
            case 0x915: {
                byte[] image = new byte[34];
                put(image, 2, 8, "3.1.0");
                put(image, 10, 8, "3.1.0");
                put(image, 18, 8, library);
                put(image, 26, 8, library);
                answer(queue, 0x916, image);
                break;
            }
            case 0x919: answer(queue, 0x91A, status()); break;
            case 0x91B: settings.put("camera", arg); answer(queue, 0x91C, status(arg)); break;
            case 0x91D: answer(queue, 0x91E, status(s("camera"))); break;
            case 0x923:
                snackCallUrl = text(req, 0, size);
                settings.put("snackCall", snackCallUrl.isEmpty() ? 0 : 1);
                answer(queue, 0x924, status());
                break;
            case 0x925: answer(queue, 0x926, status(s("snackCall"))); break;
            case 0x929: answer(queue, 0x92A, deviceInfoJson().getBytes(StandardCharsets.UTF_8)); break;
            case 0x92B: answer(queue, 0x92C, "{\"result\":0}".getBytes(StandardCharsets.UTF_8)); break;
            case 0x931: answer(queue, 0x932, status(1, 15, 15, 15, 0, 15, 0, 0, 0, 0, 0, 10, 50)); break;
            case 0x935: answer(queue, 0x936, status(0)); break;
            case 0x93D: answer(queue, 0x93E, status()); break;
            case 0x93F:
                schedule = scheduleV2(text(req, 0, size));
                answer(queue, 0x940, "{\"result\":0}".getBytes(StandardCharsets.UTF_8));
                break;
            case 0x941: answer(queue, 0x942, scheduleV1().getBytes(StandardCharsets.UTF_8)); break;
            case 0x945: answer(queue, 0x946, status()); break;

            // The 0x1xxxx settings and 0x2xxxx actions.
            case 0x10001: {
                byte[] info = status(s("camera"), s("nightVision"), s("soundSensitivity"), s("snackCall"),
                        s("volume"), s("treatSize"), s("liveTracking"), s("crTracking"));
                byte[] data = new byte[64];
                System.arraycopy(info, 0, data, 0, 9);
                put(data, 9, 12, newVersion);
                put(data, 21, 12, version);
                put(data, 33, 12, library);
                put(data, 45, 12, library);
                data[57] = (byte) s("patrolMode");
                data[58] = (byte) s("liveAutoZoom");
                data[59] = (byte) s("crAutoZoom");
                data[60] = (byte) s("voiceControl");
                answer(queue, 0x10002, data);
                break;
            }
            case 0x10003: answer(queue, 0x10004, status()); break;
            case 0x10005: answer(queue, 0x10006, withText(1, timeZone)); break;
            case 0x10007: timeZone = text(req, 0, size); answer(queue, 0x10008, status()); break;
            case 0x10009: answer(queue, 0x1000A, status(s("camera"))); break;
            case 0x1000B:
                settings.put("camera", arg);
                answer(queue, 0x1000C, status(arg));
                answer(queue, 0x30003, new byte[]{(byte) arg, 0, 0, 0});
                break;
            case 0x1000D: answer(queue, 0x1000E, withText(1, schedule)); break;
            case 0x1000F: schedule = text(req, 0, size); answer(queue, 0x10010, status()); break;
            case 0x10011: {
                byte[] data = new byte[50];
                put(data, 2, 12, newVersion);
                put(data, 14, 12, version);
                put(data, 26, 12, library);
                put(data, 38, 12, library);
                answer(queue, 0x10012, data);
                break;
            }
            case 0x10013: answer(queue, 0x10014, status(s("nightVision"))); break;
            case 0x10015: settings.put("nightVision", arg); answer(queue, 0x10016, status()); break;
            case 0x10017: answer(queue, 0x10018, status(s("soundSensitivity"))); break;
            case 0x10019: settings.put("soundSensitivity", arg); answer(queue, 0x1001A, status()); break;
            case 0x1001B: answer(queue, 0x1001C, status(s("volume"), 0)); break;
            case 0x1001D: settings.put("volume", arg); answer(queue, 0x1001E, status()); break;
            case 0x1001F: answer(queue, 0x10020, status(s("snackCall"))); break;
            case 0x10021:
                snackCallUrl = text(req, 1, size);
                settings.put("snackCall", arg);
                answer(queue, 0x10022, status());
                break;
            case 0x10023: answer(queue, 0x10024, status(s("treatSize"))); break;
            case 0x10025: settings.put("treatSize", arg); answer(queue, 0x10026, status()); break;
            case 0x10027: answer(queue, 0x10028, status(s("liveTracking"), s("crTracking"), s("patrolMode"))); break;
            case 0x10029:
                settings.put("liveTracking", arg);
                settings.put("crTracking", req[1] & 0xff);
                settings.put("patrolMode", req[2] & 0xff);
                answer(queue, 0x1002A, status());
                break;
            case 0x1002B: answer(queue, 0x1002C, status(s("liveAutoZoom"), s("crAutoZoom"))); break;
            case 0x1002D:
                settings.put("liveAutoZoom", arg);
                settings.put("crAutoZoom", req[1] & 0xff);
                answer(queue, 0x1002E, status());
                break;
            case 0x10030: answer(queue, 0x10031, withText(1, autoCalm)); break;
            case 0x10032: autoCalm = text(req, 0, size); answer(queue, 0x10033, status()); break;
            case 0x10034: answer(queue, 0x10035, status()); break;
            case 0x10036: answer(queue, 0x10037, status(s("voiceControl"))); break;
            case 0x10038: settings.put("voiceControl", arg); answer(queue, 0x10039, status()); break;
            case 0x1003A: answer(queue, 0x1003B, status(s("treatJamAssist"))); break;
            case 0x1003C: settings.put("treatJamAssist", arg); answer(queue, 0x1003D, status()); break;
            case 0x1003E: answer(queue, 0x1003F, withText(1, networkInfoJson())); break;
            case 0x20001: version = newVersion; answer(queue, 0x20002, status()); break;
            case 0x20003: answer(queue, 0x20004, status()); break;
            case 0x20005: answer(queue, 0x20006, status()); break;
            case 0x20007:
                treatsTossed++;
                answer(queue, 0x20008, status());
                answer(queue, 0x30005, new byte[]{3, (byte) treatsTossed, 0, 0});
                break;
            case 0x20009: {
                // direction 0 turns left, 1 right, each step moving the lens 10 units; 2 stops it where it is.
                int step = size > 5 ? req[5] : 1;
                if (arg != 2) {
                    panPosition += (arg == 0 ? -10 : 10) * Math.max(1, step);
                }
                answer(queue, 0x2000A, status());
                byte[] notice = new byte[5];
                notice[0] = 2;
                System.arraycopy(Packet.intToByteArray_Little(panPosition), 0, notice, 1, 4);
                answer(queue, 0x30007, notice);
                break;
            }
            case 0x2000D: answer(queue, 0x2000E, status()); break;
            default:
                // Audio start and stop, talk start and stop and unknown commands have no answer.
                break;
        }
        return 0;
    }

    // --- For the tests.

    /** The IO-control types that the camera has received, oldest first. */
    public synchronized List<Integer> commands() {
        return new ArrayList<>(received);
    }

    public synchronized int setting(String name) {
        return s(name);
    }

    public synchronized int treatsTossed() {
        return treatsTossed;
    }

    public synchronized int panPosition() {
        return panPosition;
    }

    public synchronized long talkBytes() {
        return talkBytes;
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    /** A newer firmware for the camera to update to. */
    public synchronized void offerFirmware(String version) {
        newVersion = version;
    }

    /** An offline camera refuses every new session, as when it has no power or network. */
    public synchronized void setOnline(boolean online) {
        this.online = online;
    }

    /** Back to the factory settings, with no session open. */
    public synchronized void reset() {
        sessions.clear();
        channels.clear();
        talkChannels.clear();
        received.clear();
        online = true;
        settings.clear();
        String[] names = {"camera", "nightVision", "soundSensitivity", "volume", "snackCall", "treatSize",
                "liveTracking", "crTracking", "patrolMode", "liveAutoZoom", "crAutoZoom", "voiceControl", "treatJamAssist",
                "rssi"};
        int[] values = {1, 0, 2, 70, 0, 0, 1, 1, 0, 1, 1, 1, 0, -52};
        for (int i = 0; i < names.length; i++) {
            settings.put(names[i], values[i]);
        }
        timeZone = "";
        version = "300100";
        newVersion = version;
        snackCallUrl = "";
        schedule = "{\"enable\":false,\"enabledDay\":[true,true,true,true,true,true,true],\"schedule\":[[9,0,18,0],[9,0,18,0],[9,0,18,0],[9,0,18,0],[9,0,18,0],[9,0,18,0],[9,0,18,0]]}";
        autoCalm = "{\"enable\":0,\"startAudio\":0,\"treatToss\":0}";
        treatsTossed = 0;
        panPosition = 0;
        talkBytes = 0;
        streaming = false;
    }
}
