package stubserver;

/** Routes of the app's House part. */
class HouseRoutes {

    static void add(StubServer s) {
    }
}
