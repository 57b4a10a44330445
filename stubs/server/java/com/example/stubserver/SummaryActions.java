/* Stand-in server (not the real one): the actions of the app's summary screens, answered from data.json. */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.example.stubserver.StubServer.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SIP sales ("sipSales": kind fresh/closed/stopped) and net sales ("netSales": kind gross/redemption)
 * of the selected employee's team, grouped by partner, centre or AMC. Rows carry <kind>Amt (and for
 * SIPs <kind>Sips) plus netAmt = first kind minus the others; a type other than net keeps the rows
 * having that kind. Rows are sorted by the type's amount, largest first; totals sum the rows sent.
 */
class SummaryActions {

    static final String PAGE = "mobappddsdrest.fin";

    static void register(StubServer server) {
        server.on(PAGE, "getSIPSalesSummary", req -> report(server, req, "sipSales", new String[]{"fresh", "closed", "stopped"}, true));
        server.on(PAGE, "getNetSalesSummary", req -> report(server, req, "netSales", new String[]{"gross", "redemption"}, false));
    }

    private static JsonObject report(StubServer server, StubServer.Request req, String key, String[] kinds, boolean counts) {
        String sub = req.param("reportSubType"), freq = req.param("frequency");
        String type = req.param("type").toLowerCase().replace("netsip", "net");
        String by = sub.equals("PARTNERWISE") ? "partnerCode" : sub.equals("CENTERWISE") ? "center" : sub.equals("AMCWISE") ? "amc" : null;
        if (by == null || !(type.equals("net") || Arrays.asList(kinds).contains(type)) || !(freq.equals("LASTDAY") || freq.equals("MONTHLY")))
            throw new IllegalArgumentException("unknown report " + sub + " " + type + " " + freq);
        List<String> team = salesTeam(server, req.param("selectedType")); // null for an unknown or non-sales code
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : server.data().getAsJsonArray(key)) {
            JsonObject r = e.getAsJsonObject();
            if (team == null || !team.contains(s(r, "mecode")) || (freq.equals("LASTDAY") && !r.get("lastDay").getAsBoolean())) continue;
            JsonObject row = rows.computeIfAbsent(s(r, by), k -> {
                JsonObject o = zero(kinds, counts);
                for (String f : by.equals("partnerCode") ? new String[]{"partnerCode", "partnerName", "center"} : new String[]{by})
                    o.addProperty(f, s(r, f));
                return o;
            });
            String kind = s(r, "kind");
            long amt = r.get("amt").getAsLong();
            add(row, kind + "Amt", amt);
            if (counts) add(row, kind + "Sips", 1);
            add(row, "netAmt", kind.equals(kinds[0]) ? amt : -amt);
        }
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject row : rows.values())
            if (type.equals("net") || n(row, type + "Amt") != 0) sent.add(row);
        sent.sort(Comparator.comparingLong(row -> -n(row, type + "Amt")));
        JsonObject total = zero(kinds, counts);
        JsonArray dataArray = new JsonArray();
        for (JsonObject row : sent) {
            dataArray.add(row);
            for (String f : total.keySet()) add(total, f, n(row, f));
        }
        JsonObject datum = new JsonObject();
        datum.add("total", total);
        datum.add("dataArray", dataArray);
        JsonArray data = new JsonArray();
        data.add(datum);
        return success(data);
    }

    private static JsonObject zero(String[] kinds, boolean counts) {
        JsonObject o = new JsonObject();
        for (String k : kinds) {
            o.addProperty(k + "Amt", "0");
            if (counts) o.addProperty(k + "Sips", "0");
        }
        o.addProperty("netAmt", "0");
        return o;
    }

    private static void add(JsonObject o, String field, long value) {
        o.addProperty(field, String.valueOf(n(o, field) + value));
    }

    private static long n(JsonObject o, String field) {
        return Long.parseLong(o.get(field).getAsString());
    }
}
