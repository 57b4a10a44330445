/* Stand-in server (not the real one): the actions of the app's business screens, answered from data.json. */
package com.example.stubserver;

class BusinessActions {

    static void register(StubServer server) {
    }
}
