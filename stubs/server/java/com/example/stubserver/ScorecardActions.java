/* Stand-in server (not the real one): the actions of the app's scorecard and MIS screens, answered from data.json. */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import static com.example.stubserver.StubServer.*;

class ScorecardActions {

    static final String SC = "mobappscorecard.fin", MIS = "mobappmis.fin";
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MM-yyyy");
    /** The MIS tabs: cmdAction, then label and record field pairs. */
    static final String[][] MIS_TABS = {
            {"getMISSales", "Gross Sales", "gross", "Redemption", "redemption", "Net Sales", "-"},
            {"getMISSip", "New SIPs", "sipCount", "SIP Amount", "sipAmount"},
            {"getMISPartners", "Active Partners", "activePartners", "New Partners", "newPartners"},
            {"getMISRecruitment", "Candidates Met", "candidates", "Recruited", "recruits"},
            {"getMISActivities", "Meetings", "meetings", "Calls", "calls"}};

    static void register(StubServer server) {
        // Scorecard: months that have score records, latest first; the latest is the default.
        server.on(SC, "getInvMonths", req -> {
            TreeSet<YearMonth> months = new TreeSet<>();
            for (JsonObject r : list(server, "scorecard", "scores")) months.add(YearMonth.parse(s(r, "month"), MONTH));
            if (months.isEmpty()) return fail("No scorecard months available");
            JsonArray monthyear = new JsonArray();
            for (YearMonth m : months.descendingSet()) monthyear.add(m.format(MONTH));
            JsonObject data = new JsonObject();
            data.add("monthyear", monthyear);
            data.addProperty("defaultMonth", months.last().format(MONTH));
            return success(data);
        });
        // The employee sent, then those reporting directly to him.
        server.on(SC, "getInvImmediateEmployees", req -> {
            List<JsonObject> team = immediateTeam(server, req.param("mecode"));
            if (team.isEmpty()) return fail("No employees found for " + req.param("mecode"));
            JsonArray employees = new JsonArray();
            for (JsonObject e : team) {
                JsonObject row = new JsonObject();
                row.addProperty("childMeCode", s(e, "code"));
                row.addProperty("meName", s(e, "name"));
                row.addProperty("desigDesc", s(e, "designation"));
                row.addProperty("locName", s(staff(server, s(e, "code")), "loc"));
                employees.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("employees", employees);
            return success(data);
        });
        // One card for each of the team that has scores in the month (MTD) or the year to it (YTD).
        server.on(SC, "getInvEmpScorecardDetailScore", req -> {
            List<JsonObject> team = immediateTeam(server, req.param("mecode"));
            if (team.isEmpty()) return fail("No scorecard for " + req.param("mecode"));
            List<YearMonth> months = period(req.param("month"), req.param("isMTDorYTD"));
            JsonArray cards = new JsonArray();
            for (JsonObject e : team) {
                JsonArray params = new JsonArray();
                for (JsonObject p : list(server, "scorecard", "params")) {
                    double[] sum = sum(server, s(e, "code"), s(p, "id"), months, null);
                    if (sum == null) continue;
                    JsonObject param = new JsonObject();
                    param.addProperty("paramId", s(p, "id"));
                    param.addProperty("paramName", s(p, "name"));
                    param.addProperty("target", number(sum[0]));
                    param.addProperty("achievement", number(sum[1]));
                    param.addProperty("achPercentage", percent(sum));
                    param.addProperty("achievementDisplayLink", s(p, "link"));
                    params.add(param);
                }
                if (params.size() == 0) continue;
                JsonObject card = new JsonObject();
                card.addProperty("meCode", s(e, "code"));
                card.addProperty("meName", s(e, "name"));
                card.addProperty("locName", s(staff(server, s(e, "code")), "loc"));
                card.addProperty("totNonDPartners", s(staff(server, s(e, "code")), "nonD"));
                card.add("lstParamDetailScoreBean", params);
                cards.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("detailScore", cards);
            return success(data);
        });
        // The parameter's achievement split into its sub-parameters.
        server.on(SC, "getInvEmpScorecardSubDetailScore", req -> {
            if (staff(server, req.param("mecode")) == null) return fail("No scorecard for " + req.param("mecode"));
            List<YearMonth> months = period(req.param("month"), req.param("isMTDorYTD"));
            Map<String, double[]> split = new LinkedHashMap<>();
            for (JsonObject r : list(server, "scorecard", "scores")) {
                if (!match(r, req.param("mecode"), req.param("paramID"), months) || !r.has("sub")) continue;
                for (String name : r.getAsJsonObject("sub").keySet()) {
                    JsonArray v = r.getAsJsonObject("sub").getAsJsonArray(name);
                    double[] total = split.computeIfAbsent(name, k -> new double[2]);
                    total[0] += v.get(0).getAsDouble();
                    total[1] += v.get(1).getAsDouble();
                }
            }
            JsonArray subParam = new JsonArray();
            for (Map.Entry<String, double[]> e : split.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("subParamName", e.getKey());
                row.addProperty("target", number(e.getValue()[0]));
                row.addProperty("achievement", number(e.getValue()[1]));
                subParam.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("subParam", subParam);
            return success(data);
        });
        // Per parameter and month of the period: the employee's achievement % (none for M0001,
        // the company) and the average of everyone's.
        server.on(SC, "getInvMonthlyScoreDetail", req -> {
            String me = req.param("mecode");
            if (!me.equals("M0001") && staff(server, me) == null) return fail("No trends for " + me);
            YearMonth end = YearMonth.parse(req.param("month"), MONTH);
            int count = req.param("period").equals("six_month") ? 6 : req.param("period").equals("twelve_month") ? 12 : fyMonths(end).size();
            boolean ytd = req.param("isMTDorYTD").equals("YTD");
            JsonArray rows = new JsonArray();
            for (JsonObject p : list(server, "scorecard", "params")) {
                if (s(p, "id").isEmpty()) continue;
                for (int i = count - 1; i >= 0; i--) {
                    YearMonth m = end.minusMonths(i);
                    List<YearMonth> months = ytd ? fyMonths(m) : List.of(m);
                    double total = 0;
                    int n = 0;
                    for (String code : server.data().getAsJsonObject("scorecard").getAsJsonObject("staff").keySet()) {
                        double[] sum = sum(server, code, s(p, "id"), months, m);
                        if (sum != null) {
                            total += sum[1] * 100 / sum[0];
                            n++;
                        }
                    }
                    if (n == 0) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("paramId", s(p, "id"));
                    row.addProperty("paramName", s(p, "name"));
                    row.addProperty("monthYear", m.format(MONTH));
                    double[] self = me.equals("M0001") ? null : sum(server, me, s(p, "id"), months, m);
                    row.addProperty("self", self == null ? null : percent(self));
                    row.addProperty("global", String.format(Locale.ENGLISH, "%.1f", total / n));
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("monthlyScoreDetail", rows);
            return success(data);
        });

        // MIS: the server's date, and whether the signed-in user is a sales employee.
        server.on(MIS, "checkMISEmployee", req -> {
            JsonObject user = employee(server, req.user());
            JsonObject data = new JsonObject();
            data.addProperty("isSalesEmployee", user != null && s(user, "sales").equals("Y"));
            JsonObject answer = new JsonObject();
            answer.addProperty("sysDate", s(server.data().getAsJsonObject("mis"), "sysDate"));
            answer.add("data", data);
            return answer;
        });
        // The signed-in user and everyone below him.
        server.on(MIS, "getMISEmployeeList", req -> {
            List<JsonObject> team = new ArrayList<>();
            addTree(server, employee(server, req.user()), team);
            if (team.isEmpty()) return fail("No employees for this user");
            JsonArray data = new JsonArray();
            for (JsonObject e : team) {
                JsonObject row = new JsonObject();
                row.addProperty("MECODE", s(e, "code"));
                row.addProperty("MENAME", s(e, "name"));
                data.add(row);
            }
            return success(data);
        });
        // The tabs (plain pages): the week's figures of the employee and everyone below him.
        for (String[] tab : MIS_TABS) {
            server.on(MIS, tab[0], req -> {
                List<JsonObject> team = new ArrayList<>();
                addTree(server, employee(server, req.param("mecode")), team);
                double[] sums = new double[tab.length / 2];
                boolean found = false;
                for (JsonObject r : list(server, "mis", "figures")) {
                    boolean inTeam = team.stream().anyMatch(e -> s(e, "code").equals(s(r, "me")));
                    if (!inTeam || !s(r, "week").equals(req.param("week")) || !s(r, "month").equals(req.param("month"))
                            || !s(r, "year").equals(req.param("year"))) continue;
                    found = true;
                    for (int i = 2; i < tab.length; i += 2) {
                        if (!tab[i].equals("-")) sums[i / 2 - 1] += r.get(tab[i]).getAsDouble();
                    }
                }
                if (!found) return fail("No figures for week " + req.param("week") + " of " + req.param("month") + "-" + req.param("year"));
                JsonArray data = new JsonArray();
                for (int i = 1; i < tab.length; i += 2) {
                    // "-" (net sales): the first figure less the second
                    data.add(row(tab[i], number(tab[i + 1].equals("-") ? sums[0] - sums[1] : sums[i / 2])));
                }
                return success(data);
            });
        }
    }

    /** The employee (if he has scorecard records) followed by his direct reports that have them. */
    private static List<JsonObject> immediateTeam(StubServer server, String code) {
        List<JsonObject> team = new ArrayList<>();
        if (staff(server, code) == null || employee(server, code) == null) return team;
        team.add(employee(server, code));
        for (JsonElement e : server.data().getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (s(emp, "manager").equals(code) && staff(server, s(emp, "code")) != null) team.add(emp);
        }
        return team;
    }

    /** The month alone (MTD) or the financial year's months up to it (YTD). */
    private static List<YearMonth> period(String month, String mtdYtd) {
        YearMonth m = YearMonth.parse(month, MONTH);
        return mtdYtd.equals("YTD") ? fyMonths(m) : List.of(m);
    }

    /** April of the month's financial year up to the month. */
    private static List<YearMonth> fyMonths(YearMonth m) {
        List<YearMonth> months = new ArrayList<>();
        for (YearMonth i = YearMonth.of(m.getMonthValue() >= 4 ? m.getYear() : m.getYear() - 1, 4); !i.isAfter(m); i = i.plusMonths(1))
            months.add(i);
        return months;
    }

    /** {target, achievement} summed over the months, or null when the employee has no record in "last" (or none at all). */
    private static double[] sum(StubServer server, String code, String param, List<YearMonth> months, YearMonth last) {
        double[] sum = null;
        boolean hasLast = last == null;
        for (JsonObject r : list(server, "scorecard", "scores")) {
            if (!match(r, code, param, months)) continue;
            if (sum == null) sum = new double[2];
            sum[0] += r.get("target").getAsDouble();
            sum[1] += r.get("ach").getAsDouble();
            hasLast |= YearMonth.parse(s(r, "month"), MONTH).equals(last);
        }
        return hasLast ? sum : null;
    }

    private static boolean match(JsonObject r, String code, String param, List<YearMonth> months) {
        return s(r, "me").equals(code) && s(r, "param").equals(param) && months.contains(YearMonth.parse(s(r, "month"), MONTH));
    }

    private static List<JsonObject> list(StubServer server, String key, String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject root = server.data().getAsJsonObject(key);
        if (root != null && root.has(name))
            for (JsonElement e : root.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject staff(StubServer server, String code) {
        JsonObject staff = server.data().getAsJsonObject("scorecard").getAsJsonObject("staff");
        return staff.has(code) ? staff.getAsJsonObject(code) : null;
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ENGLISH, "%.2f", v);
    }

    private static String percent(double[] sum) {
        return String.format(Locale.ENGLISH, "%.1f", sum[0] == 0 ? 0 : sum[1] * 100 / sum[0]);
    }
}
