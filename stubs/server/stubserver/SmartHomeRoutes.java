package stubserver;

/** Routes of the app's SmartHome part. */
class SmartHomeRoutes {

    static void add(StubServer s) {
    }
}
