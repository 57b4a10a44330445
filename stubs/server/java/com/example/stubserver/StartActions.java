/* Stand-in server (not the real one): the actions of the app's start screens, answered from data.json. */
package com.example.stubserver;

class StartActions {

    static void register(StubServer server) {
    }
}
