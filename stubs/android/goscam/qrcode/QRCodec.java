/*
 * Stand-in for the vendor's device QR text codec (see README, "Stand-ins"). Its own plain format,
 * fields joined by ';':
 *   device code: DEV;<uid>;<device type>;<capabilities>;<smart Wi-Fi module>
 *   share code:  SHARE;<uid>;<sharer name>
 * Capabilities are letters: W smart Wi-Fi, A AP, Q scan-QR Wi-Fi, V voice, E Ethernet, H hard unbind.
 * A text of letters and digits only is a bare UID with no capabilities.
 */
package android.goscam.qrcode;

public class QRCodec {
    private static final String DEVICE = "DEV";
    private static final String SHARE = "SHARE";

    public String szDevID;
    public int c_device_type;
    private boolean factory;
    private boolean sharing;
    private String capabilities = "";
    private int smartWifiModule;

    /** The decoded text, or null when it is none of the forms above. */
    public static QRCodec newRecognizedQRC(String text) {
        if (text == null) {
            return null;
        }
        QRCodec codec = new QRCodec();
        if (text.startsWith(SHARE + ";")) {
            String[] fields = text.split(";", 3);
            if (fields.length < 3) {
                return null;
            }
            codec.sharing = true;
            codec.szDevID = fields[1];
        } else if (text.startsWith(DEVICE + ";")) {
            String[] fields = text.split(";", -1);
            if (fields.length != 5) {
                return null;
            }
            try {
                codec.c_device_type = Integer.parseInt(fields[2]);
                codec.smartWifiModule = Integer.parseInt(fields[4]);
            } catch (NumberFormatException e) {
                return null;
            }
            codec.factory = true;
            codec.szDevID = fields[1];
            codec.capabilities = fields[3];
        } else if (text.matches("[A-Za-z0-9]+")) {
            codec.szDevID = text;
        } else {
            return null;
        }
        return codec;
    }

    /** The share code for a device; the sharer's password (token) is not written into it. */
    public static String getSharingQRTextV1(String devId, String nickName, String token) {
        if (devId == null || devId.isEmpty()) {
            return null;
        }
        return SHARE + ";" + devId + ";" + (nickName == null ? "" : nickName);
    }

    public boolean isFactoryProduction() {
        return factory;
    }

    public boolean isIPCSharing() {
        return sharing;
    }

    public boolean hasSmartWifi() {
        return has('W');
    }

    public boolean hasAp() {
        return has('A');
    }

    public boolean hasScanQrConWifi() {
        return has('Q');
    }

    public boolean hasVoice() {
        return has('V');
    }

    public boolean hasEthernetSlot() {
        return has('E');
    }

    public boolean isSupportHardUnbind() {
        return has('H');
    }

    public int getSmartWifiModule() {
        return smartWifiModule;
    }

    private boolean has(char capability) {
        return capabilities.indexOf(capability) >= 0;
    }

    @Override
    public String toString() {
        return (sharing ? SHARE : factory ? DEVICE : "UID") + ":" + szDevID + "," + c_device_type + "," + capabilities;
    }
}
