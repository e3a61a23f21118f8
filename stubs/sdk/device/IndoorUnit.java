package device;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the indoor unit (室内机) and the IR gateway (红外转发器) behind it, which the app reaches
 * by the unit's MAC. It keeps what a unit keeps: the states its scenes set, the keys its gateways learn
 * and the remotes saved from them. A unit answers true (done) or false (refused); when no unit has the
 * MAC, nothing answers.
 */
public class IndoorUnit {

    private static final Map<String, IndoorUnit> units = new HashMap<>();

    private final Map<String, String> states = new HashMap<>();
    /** Keys learned on a gateway (by its cell id) and not yet saved in a remote: key code to name. */
    private final Map<String, Map<String, String>> learned = new HashMap<>();
    /** Remotes saved on a gateway ("cell/name"): their type and keys. */
    private final Map<String, String> remotes = new HashMap<>();
    private int linkageVersion;

    /** The unit with this MAC, or null when none answers. */
    public static synchronized IndoorUnit of(String mac) {
        if (mac == null || mac.trim().isEmpty() || mac.equals("0") || mac.equals("null")) {
            return null;
        }
        IndoorUnit unit = units.get(mac);
        if (unit == null) {
            unit = new IndoorUnit();
            units.put(mac, unit);
        }
        return unit;
    }

    /** Sets each cell of a scene ("cellId:state"). */
    public synchronized boolean runScene(String[] cellStates) {
        if (cellStates == null) {
            return false;
        }
        for (String cs : cellStates) {
            String[] p = cs.split(":");
            states.put(p[0], p[1]);
        }
        return true;
    }

    /** Fetches the unit's linkages anew. */
    public synchronized boolean reloadLinkages() {
        linkageVersion++;
        return true;
    }

    /** The gateway learns one key of a remote of the given type. */
    public synchronized boolean learnKey(String gateway, String remoteType, String key, String keyName) {
        if (gateway == null || gateway.isEmpty() || key == null) {
            return false;
        }
        Map<String, String> keys = learned.get(gateway);
        if (keys == null) {
            keys = new HashMap<>();
            learned.put(gateway, keys);
        }
        keys.put(remoteType + "/" + key, keyName);
        return true;
    }

    /** Saves the keys the gateway has learned as a named remote; refused when it has learned none. */
    public synchronized boolean saveRemote(String gateway, String name, String remoteType) {
        Map<String, String> keys = learned.remove(gateway);
        if (keys == null || name == null || name.isEmpty()) {
            return false;
        }
        remotes.put(gateway + "/" + name, remoteType + " " + keys);
        return true;
    }
}
