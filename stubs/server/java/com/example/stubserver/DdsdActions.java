/* Stand-in server (not the real one): the actions of the app's ddsd screens, answered from data.json. */
package com.example.stubserver;

class DdsdActions {

    static void register(StubServer server) {
    }
}
