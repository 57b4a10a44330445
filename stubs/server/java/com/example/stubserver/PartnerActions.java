/* Stand-in server (not the real one): the actions of the app's partner screens, answered from data.json. */
package com.example.stubserver;

class PartnerActions {

    static void register(StubServer server) {
    }
}
