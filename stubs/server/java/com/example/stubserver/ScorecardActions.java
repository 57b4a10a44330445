/* Stand-in server (not the real one): the actions of the app's scorecard screens, answered from data.json. */
package com.example.stubserver;

class ScorecardActions {

    static void register(StubServer server) {
    }
}
