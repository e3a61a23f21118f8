package stubserver;

/** Routes of the app's Door part. */
class DoorRoutes {

    static void add(StubServer s) {
    }
}
