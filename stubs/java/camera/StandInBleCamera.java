// Stand-in for a camera in Bluetooth set-up mode (an Elvoro 2, which advertises as "F2-N"): it
// holds the set-up GATT service that the app's first-command-set controller (GattControllerV2)
// writes to, reads the app's commands (EncJNI-encrypted JSON, ended by an "ENM" write) and answers
// on its notify characteristic in the same form (URL-encoded, encrypted, sent in chunks and ended
// by "ENM"): the Wi-Fi networks it sees for command 0001 and, for command 0002, whether it could
// join the chosen network, which it refuses for a wrong password. Tests hand its service and
// advertisement to Robolectric's Bluetooth shadows and route its notices to the GATT callback.
package camera;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.ixvonor.enctools.EncJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public final class StandInBleCamera {
    public static final String NAME = "F2-N";
    public static final UUID SERVICE = UUID.fromString("77F9A069-2FF9-4FF9-93B7-4DB9689F4B53");
    public static final UUID WRITE = UUID.fromString("026048AB-FAFC-48E5-9DB0-A9BC46368055");
    public static final UUID NOTIFY = UUID.fromString("30C95538-58F8-4DB4-A62E-08AF4BAE4CB0");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;

    private final String deviceId;
    private final Map<String, String> networks = new LinkedHashMap<>();
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private volatile Consumer<BluetoothGattCharacteristic> notifier = c -> { };
    private volatile String joinedNetwork;

    /** A camera with this id that sees these networks (name to password). */
    public StandInBleCamera(String deviceId, Map<String, String> networks) {
        this.deviceId = deviceId;
        this.networks.putAll(networks);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                boolean set = super.setValue(value);
                receive(value);
                return set;
            }
        };
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    public BluetoothGattService service() {
        return service;
    }

    /** The raw advertisement: the camera's name, then its id in the manufacturer data. */
    public byte[] advertisement() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] id = deviceId.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        out.write(id.length + 3);
        out.write(0xFF);
        out.write(0x30);
        out.write(0x30);
        out.write(id, 0, id.length);
        return out.toByteArray();
    }

    /** Where the camera's notices go: the test hands them to the GATT callback. */
    public void setNotifier(Consumer<BluetoothGattCharacteristic> notifier) {
        this.notifier = notifier;
    }

    /** The network the camera joined, null until it has. */
    public String joinedNetwork() {
        return joinedNetwork;
    }

    private synchronized void receive(byte[] value) {
        if (value == null) {
            return;
        }
        if (Arrays.equals(value, "ENM".getBytes(StandardCharsets.UTF_8))) {
            byte[] message = command.toByteArray();
            command.reset();
            if (message.length > 0) {
                String text = new EncJNI().decryptFromb64data(new EncJNI().encInit(), message);
                // Answers come a moment later, as from a device, not inside the app's write.
                new Thread(() -> answer(text)).start();
            }
        } else {
            command.write(value, 0, value.length);
        }
    }

    private void answer(String text) {
        try {
            Thread.sleep(50);
            JSONObject request = new JSONObject(text);
            String key = request.getString("c");
            JSONObject data = request.optJSONObject("d");
            JSONObject reply = new JSONObject().put("c", key).put("i", deviceId).put("f", "1.0.0-100");
            if ("0001".equals(key)) {
                JSONArray list = new JSONArray();
                for (String network : networks.keySet()) {
                    list.put(new JSONObject().put("name", network).put("mode", "pwd").put("signal", 90));
                }
                reply.put("r", 0).put("d", new JSONObject().put("ap_list", list));
            } else if ("0002".equals(key) && data != null) {
                String ssid = URLDecoder.decode(data.optString("ssid"), "UTF-8");
                String password = URLDecoder.decode(data.optString("password"), "UTF-8");
                boolean joins = networks.containsKey(ssid) && networks.get(ssid).equals(password);
                if (joins) {
                    joinedNetwork = ssid;
                }
                reply.put("r", joins ? 0 : -1);
            } else {
                reply.put("r", -5);
            }
            send(new EncJNI().encryptTob64data(new EncJNI().encInit(), URLEncoder.encode(reply.toString(), "UTF-8")));
        } catch (JSONException | java.io.UnsupportedEncodingException | InterruptedException e) {
            // A message that isn't a command gets no answer, as on the device.
        }
    }

    private void send(byte[] message) {
        for (int i = 0; i < message.length; i += CHUNK) {
            notice(Arrays.copyOfRange(message, i, Math.min(message.length, i + CHUNK)));
        }
        notice("ENM".getBytes(StandardCharsets.UTF_8));
    }

    private void notice(byte[] value) {
        notify.setValue(value);
        notifier.accept(notify);
    }
}
