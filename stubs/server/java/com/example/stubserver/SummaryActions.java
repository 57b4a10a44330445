/* Stand-in server (not the real one): the actions of the app's summary screens, answered from data.json. */
package com.example.stubserver;

class SummaryActions {

    static void register(StubServer server) {
    }
}
