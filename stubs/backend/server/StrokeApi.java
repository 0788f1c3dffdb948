/*
 * Part of the replacement for the app's backend: stroke screening.
 */
package server;

final class StrokeApi {

    private StrokeApi() {
    }

    static void register(BackendServer s) {
    }
}
