package device;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the network door locks, reached as UCS clients by their MAC (without colons):
 * a lock that is on answers an "&lt;userId&gt;/openDoor" message with "T" (opened), any other with "F";
 * a lock that is off answers nothing.
 */
public class DoorLock {

    private static final Set<String> off = new HashSet<>();

    public static void power(String mac, boolean on) {
        if (on) {
            off.remove(mac);
        } else {
            off.add(mac);
        }
    }

    /** The lock's answer to a message, or null when it is off. */
    public static String answer(String mac, String message) {
        if (off.contains(mac)) {
            return null;
        }
        return message.endsWith("/openDoor") ? "T" : "F";
    }
}
