package stubserver;

/** Routes of the app's Shop part. */
class ShopRoutes {

    static void add(StubServer s) {
    }
}
