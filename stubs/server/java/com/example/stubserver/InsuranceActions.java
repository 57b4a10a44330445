/* Stand-in server (not the real one): the actions of the app's insurance screens, answered from data.json. */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.example.stubserver.StubServer.*;

class InsuranceActions {

    static final String PAGE = "mobappInsuranceDashboard.fin";

    static void register(StubServer server) {
        server.on(PAGE, "getBusinessFigures", req -> {
            List<JsonObject> policies = policies(server, req.param("mecode"), req.param("rdoPeriod"));
            if (policies == null) return failure();
            String cat = req.param("catName");
            // type -> status -> {count, premium}; every type ends with its "Total" row
            Map<String, Map<String, double[]>> byType = new LinkedHashMap<>();
            for (JsonObject p : policies) {
                if (!cat.equals("TOTAL") && !cat.equals(s(p, "cat"))) continue;
                Map<String, double[]> rows = byType.computeIfAbsent(s(p, "type"), k -> new LinkedHashMap<>());
                add(rows.computeIfAbsent(s(p, "status"), k -> new double[2]), n(p, "premium"));
            }
            JsonArray figures = new JsonArray();
            for (Map.Entry<String, Map<String, double[]>> type : byType.entrySet()) {
                double[] total = new double[2];
                JsonArray data = new JsonArray();
                for (Map.Entry<String, double[]> row : type.getValue().entrySet()) {
                    data.add(figureRow(row.getKey(), row.getValue()));
                    if (!row.getKey().equals("Cancelled")) {
                        total[0] += row.getValue()[0];
                        total[1] += row.getValue()[1];
                    }
                }
                data.add(figureRow("Total", total));
                JsonObject figure = new JsonObject();
                figure.addProperty("type", type.getKey());
                figure.add("insuranceData", data);
                figures.add(figure);
            }
            JsonObject answer = status("success");
            answer.add("Business_Figures", figures);
            return answer;
        });
        // The tabs (plain pages): label/value rows for the team of "mecode" in "rdoPeriod".
        server.on(PAGE, "getBusinessSummary", req -> {
            List<JsonObject> policies = policies(server, req.param("mecode"), req.param("rdoPeriod"));
            if (policies == null) return failure();
            Map<String, double[]> rows = new LinkedHashMap<>();
            for (String label : new String[]{"Policies Issued", "Policies Pending", "Policies Cancelled", "Net Premium", "QP Premium", "POSP Premium"}) {
                rows.put(label, new double[2]);
            }
            for (JsonObject p : policies) {
                add(rows.get("Policies " + s(p, "status")), 0);
                if (s(p, "status").equals("Issued")) {
                    add(rows.get("Net Premium"), n(p, "premium"));
                    add(rows.get(s(p, "cat") + " Premium"), n(p, "premium"));
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, double[]> row : rows.entrySet()) {
                boolean count = row.getKey().startsWith("Policies");
                data.add(row(row.getKey(), count ? String.valueOf((long) row.getValue()[0]) : rupees(row.getValue()[1])));
            }
            return success(policies.isEmpty() ? new JsonArray() : data);
        });
        server.on(PAGE, "getInsuranceBook", req -> grouped(records(server, "policies", req.param("mecode"), req.param("rdoPeriod")), "type", "premium"));
        server.on(PAGE, "getClaimSummary", req -> grouped(records(server, "claims", req.param("mecode"), req.param("rdoPeriod")), "status", "amount"));
        server.on(PAGE, "getEmployeeScoreboard", req -> {
            List<String> team = salesTeam(server, req.param("mecode"));
            List<JsonObject> policies = policies(server, req.param("mecode"), req.param("rdoPeriod"));
            if (team == null) return failure();
            Map<String, Double> premium = new LinkedHashMap<>();
            for (String code : team) premium.put(code, 0.0);
            for (JsonObject p : policies) {
                if (s(p, "status").equals("Issued")) premium.merge(s(p, "emp"), n(p, "premium"), Double::sum);
            }
            List<Map.Entry<String, Double>> ranked = new ArrayList<>(premium.entrySet());
            ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Double> e : ranked) {
                data.add(row((data.size() + 1) + ". " + s(employee(server, e.getKey()), "name"), rupees(e.getValue())));
            }
            return success(data);
        });
    }

    /** One row per value of key among the records (issued ones for policies): "value (count)" and the summed amount. */
    private static Object grouped(List<JsonObject> records, String key, String amount) {
        if (records == null) return failure();
        Map<String, double[]> groups = new LinkedHashMap<>();
        for (JsonObject r : records) {
            if (key.equals("status") || s(r, "status").equals("Issued")) {
                add(groups.computeIfAbsent(s(r, key), k -> new double[2]), n(r, amount));
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, double[]> g : groups.entrySet()) {
            data.add(row(g.getKey() + " (" + (long) g.getValue()[0] + ")", rupees(g.getValue()[1])));
        }
        return success(data);
    }

    private static String rupees(double amount) {
        return String.format(Locale.US, "\u20b9 %,.0f", amount);
    }

    private static void add(double[] row, double premium) {
        row[0]++;
        row[1] += premium;
    }

    private static JsonObject figureRow(String status, double[] row) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("NoP", String.valueOf((long) row[0]));
        o.addProperty("netPremium", String.valueOf(Math.round(row[1] * 100) / 100.0));
        return o;
    }

    /** The records of the list ("policies", "claims") of the team dated within MTD or YTD (financial year) of asOf. */
    static List<JsonObject> records(StubServer server, String list, String code, String period) {
        List<String> team = salesTeam(server, code);
        if (team == null) return null;
        JsonObject insurance = server.data().getAsJsonObject("insurance");
        String asOf = s(insurance, "asOf");
        String from;
        if (period.equals("YTD")) {
            int year = Integer.parseInt(asOf.substring(0, 4)) - (asOf.substring(5, 7).compareTo("04") < 0 ? 1 : 0);
            from = year + "-04-01";
        } else {
            from = asOf.substring(0, 8) + "01";
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : insurance.getAsJsonArray(list)) {
            JsonObject r = e.getAsJsonObject();
            String date = s(r, "date");
            if (team.contains(s(r, "emp")) && date.compareTo(from) >= 0 && date.compareTo(asOf) <= 0) found.add(r);
        }
        return found;
    }

    static List<JsonObject> policies(StubServer server, String code, String period) {
        return records(server, "policies", code, period);
    }

    static double n(JsonObject o, String key) {
        return Double.parseDouble(s(o, key));
    }

    static JsonObject failure() {
        return status("failure", "No records found");
    }
}
