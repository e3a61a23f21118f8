package stubserver;

/** Routes of the app's Property part. */
class PropertyRoutes {

    static void add(StubServer s) {
    }
}
