/*
 * Stand-in server (not the real one): the actions of the app's DDSD dashboard tabs, computed from
 * data.json "ddsd" (targets per employee, partners with their figures) for the employee sent
 * (cmbViewFor: the employee and everyone reporting to them), the partner type (rdoPartnerType "0":
 * non-D partners only) and the date the data is on (rdoDataOn). A code without partners gets
 * {"status":"fail","message":"No data found"}.
 */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.example.stubserver.StubServer.*;

class DdsdActions {

    private static final String PAGE = "mobappddsdrest.fin";

    static void register(StubServer server) {
        // The employee's row and one row per direct report; percentages of the monthly targets.
        server.on(PAGE, "getAchievementInfo_RESTws", req -> {
            JsonArray data = new JsonArray();
            String code = req.param("cmbViewFor");
            for (JsonElement e : server.data().getAsJsonArray("employees")) {
                JsonObject emp = e.getAsJsonObject();
                String empCode = emp.get("code").getAsString();
                JsonObject target = target(server, empCode);
                if (target != null && (empCode.equals(code) || emp.get("manager").getAsString().equals(code)))
                    data.add(achievement(emp, target, partners(server, empCode, req.param("rdoPartnerType"))));
            }
            return data.size() == 0 ? fail() : success(data);
        });
        server.on(PAGE, "loadDashboard_RESTws", req -> {
            List<JsonObject> partners = partners(server, req.param("cmbViewFor"), req.param("rdoPartnerType"));
            if (partners.isEmpty())
                return fail();
            JsonObject row = new JsonObject();
            long total = 0;
            for (String key : new String[]{"equity", "debt", "cash", "others"}) {
                long sum = sum(partners, key);
                total += sum;
                row.addProperty(key, String.valueOf(sum));
            }
            row.addProperty("total", String.valueOf(total));
            return success(array(row));
        });
        server.on(PAGE, "getPartnerCount_RESTws", req -> {
            List<JsonObject> partners = partners(server, req.param("cmbViewFor"), req.param("rdoPartnerType"));
            if (partners.isEmpty())
                return fail();
            JsonArray zeroTada = new JsonArray();
            int cash = 0, recruited = 0, valuePack = 0;
            for (JsonObject p : partners) {
                if (p.get("tada").getAsLong() == 0) {
                    JsonObject partner = new JsonObject();
                    partner.add("NJBRCODE", p.get("NJBRCODE"));
                    partner.add("Partner_Name", p.get("Partner_Name"));
                    zeroTada.add(partner);
                }
                cash += yes(p, "cashSegment");
                valuePack += yes(p, "valuePack");
                if (p.getAsJsonArray("recruited").toString().contains("\"" + req.param("rdoDataOn") + "\""))
                    recruited++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Total_NonD", String.valueOf(partners.size()));
            row.addProperty("With_Zero_TADA", String.valueOf(zeroTada.size()));
            row.addProperty("Registered_for_Cash_Segment", String.valueOf(cash));
            row.addProperty("PART_RECRUITED", String.valueOf(recruited));
            row.addProperty("VALUE_PROCUR", String.valueOf(valuePack));
            row.add("empData", zeroTada);
            return success(array(row));
        });
        // The plain pages: label/value rows.
        plainPage(server, "getBusinessSnapshots_RESTws", partners -> array(
                row("Partners", partners.size()),
                row("MF AUM", sum(partners, "equity") + sum(partners, "debt") + sum(partners, "cash") + sum(partners, "others")),
                row("SIP Book", sum(partners, "sipBook")),
                row("Net Sales", sum(partners, "netSales"))));
        plainPage(server, "getSIPInfo_RESTws", partners -> array(
                row("Live SIPs", sum(partners, "sipCount")),
                row("SIP Book", sum(partners, "sipBook")),
                row("New SIP Amount", sum(partners, "newSip"))));
        plainPage(server, "getEWealthInfo_RESTws", partners -> array(
                row("E-Wealth Accounts", sum(partners, "ewealth")),
                row("Partners with E-Wealth", count(partners, "ewealth")),
                row("Partners without E-Wealth", partners.size() - count(partners, "ewealth"))));
        plainPage(server, "getMarsInfo_RESTws", partners -> array(
                row("MARS Registrations", sum(partners, "mars")),
                row("Partners on MARS", count(partners, "mars"))));
        plainPage(server, "getPartnerBizPlan_RESTws", partners -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : partners)
                rows.add(row(p.get("Partner_Name").getAsString() + " (" + p.get("NJBRCODE").getAsString() + ")", p.get("bizPlan").getAsLong()));
            return rows;
        });
    }

    private interface Rows {
        JsonArray of(List<JsonObject> partners);
    }

    private static void plainPage(StubServer server, String cmdAction, Rows rows) {
        server.on(PAGE, cmdAction, req -> {
            List<JsonObject> partners = partners(server, req.param("cmbViewFor"), req.param("rdoPartnerType"));
            return partners.isEmpty() ? fail() : success(rows.of(partners));
        });
    }

    private static JsonObject achievement(JsonObject emp, JsonObject target, List<JsonObject> partners) {
        int recruited = 0, active = 0;
        for (JsonObject p : partners) {
            if (p.getAsJsonArray("recruited").toString().contains("\"Trn_date\""))
                recruited++;
            if (p.get("tada").getAsLong() > 0)
                active++;
        }
        double recruitment = percent(recruited, target, "recruitment"), sip = percent(sum(partners, "newSip"), target, "sipSales"),
                net = percent(sum(partners, "netSales"), target, "netSales"), tada = percent(active, target, "tada");
        JsonObject row = new JsonObject();
        row.add("ME_CHILD_CODE", emp.get("code"));
        row.add("EMP_NAME", emp.get("name"));
        row.addProperty("TOT_ACHIEVE", decimal((recruitment + sip + net + tada) / 4));
        row.addProperty("RECRUITMENT", decimal(recruitment));
        row.addProperty("SIP_SALES", decimal(sip));
        row.addProperty("NET_SALES", decimal(net));
        row.addProperty("TADA", decimal(tada));
        return row;
    }

    /** The partners of the employee and of everyone reporting to them (salesTeam); only non-D ones for type "0". */
    private static List<JsonObject> partners(StubServer server, String code, String partnerType) {
        List<String> team = salesTeam(server, code);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ddsd(server).getAsJsonArray("partners")) {
            JsonObject p = e.getAsJsonObject();
            if (team != null && team.contains(p.get("emp").getAsString()) && (!"0".equals(partnerType) || yes(p, "nonD") == 1))
                out.add(p);
        }
        return out;
    }

    private static JsonObject target(StubServer server, String code) {
        for (JsonElement e : ddsd(server).getAsJsonArray("targets"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonObject ddsd(StubServer server) {
        return server.data().getAsJsonObject("ddsd");
    }

    private static long sum(List<JsonObject> partners, String key) {
        long sum = 0;
        for (JsonObject p : partners)
            sum += p.get(key).getAsLong();
        return sum;
    }

    private static int count(List<JsonObject> partners, String key) {
        int count = 0;
        for (JsonObject p : partners)
            if (p.get(key).getAsLong() > 0)
                count++;
        return count;
    }

    private static int yes(JsonObject p, String key) {
        return "Y".equals(p.get(key).getAsString()) ? 1 : 0;
    }

    private static double percent(long value, JsonObject target, String key) {
        return value * 100.0 / target.get(key).getAsLong();
    }

    private static String decimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static JsonArray array(JsonObject... rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) data.add(row);
        return data;
    }

    private static JsonObject fail() {
        return StubServer.fail("No data found");
    }
}
