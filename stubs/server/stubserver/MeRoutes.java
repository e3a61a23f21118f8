package stubserver;

/** Routes of the app's Me part. */
class MeRoutes {

    static void add(StubServer s) {
    }
}
