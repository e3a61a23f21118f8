package stubserver;

/** Routes of the app's Entry part. */
class EntryRoutes {

    static void add(StubServer s) {
    }
}
