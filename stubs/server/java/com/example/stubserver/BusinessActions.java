/*
 * Stand-in server (not the real one): the actions of the app's field-activity screens (business
 * development, business initiation, joint call, SIP renewal, recruitment, mini induction), answered
 * from data.json "business". Tasks are allotted per doer, partner (or candidate) and month
 * ("assignments"); recorded activities ("records") are added and changed by saveUpdateActivity.
 * Only the signed-in employee and those reporting to them are served.
 */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.example.stubserver.StubServer.*;

class BusinessActions {

    private static final String PAGE = "mobappddsd.fin";

    static void register(StubServer server) {
        server.on(PAGE, "getAllComobs", req -> {
            Set<String> team = team(server, req.user());
            JsonArray centres = new JsonArray();
            for (JsonElement c : list(server, "centres"))
                for (JsonElement d : list(server, "doers"))
                    if (s(d, "centre").equals(s(c, "LOC_ID")) && team.contains(s(d, "MECODE")) && !centres.contains(c)) centres.add(c);
            JsonObject out = new JsonObject();
            out.add("CenterForSession", centres);
            out.add("MonthYear", team.isEmpty() ? new JsonArray() : list(server, "months"));
            return out;
        });
        server.on(PAGE, "getLeadDetails", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement l : list(server, "leads"))
                if (s(l, "BRCODE").equals(req.param("V_BRCODE")) && s(l, "month").equals(req.param("V_SelMonth")))
                    out.add(pick(l, "LEAD_ID", "LEAD_NAME", "INTERESTED"));
            return out;
        });
        server.on(PAGE, "saveUpdateActivity", req -> save(server, req));
        // Requests that carry only a methodName.
        server.on(PAGE, "", req -> {
            switch (req.param("methodName")) {
                case "getTask": {
                    JsonArray out = new JsonArray();
                    for (JsonElement t : list(server, "tasks"))
                        if (s(t, "type").equals(req.param("V_SelTask"))) out.add(pick(t, "TASK_ID", "DESCRIPTION"));
                    return out;
                }
                case "getDoer": {
                    Set<String> team = team(server, req.user());
                    JsonArray out = new JsonArray();
                    for (JsonElement d : list(server, "doers"))
                        if (s(d, "centre").equals(req.param("V_SessionCenter")) && team.contains(s(d, "MECODE"))) {
                            JsonObject row = pick(d, "MECODE");
                            row.addProperty("MENAME", s(employee(server, s(d, "MECODE")), "name"));
                            out.add(row);
                        }
                    return out;
                }
                case "getPartner": {
                    JsonArray out = new JsonArray();
                    Set<String> seen = new HashSet<>();
                    if (inCentre(server, req.param("V_SelDoer"), req.param("V_SessionCenter"), req.user()))
                        for (JsonElement a : list(server, "assignments"))
                            if (s(a, "MECODE").equals(req.param("V_SelDoer")) && s(a, "month").equals(req.param("V_SelMonth"))
                                    && seen.add(s(a, "PARTNER_CODE"))) {
                                JsonObject row = new JsonObject();
                                row.addProperty("GRPCODE", s(a, "PARTNER_CODE"));
                                row.addProperty("NAME", s(a, "PARTNER_NAME"));
                                out.add(row);
                            }
                    return out;
                }
                case "getTypeWiseReport":
                    return report(server, req);
                case "getCurrentMonthActivity":
                    return monthActivity(server, req);
                case "getActivity": {
                    JsonArray out = new JsonArray();
                    for (JsonElement a : list(server, "activities"))
                        if (s(a, "task").equals(req.param("V_SelTaskID"))) out.add(pick(a, "ACTIVITY_ID", "ACTIVITY_DESC"));
                    return out;
                }
                case "getRecruitmentActivityFeedBack":
                    return team(server, req.user()).isEmpty() ? new JsonArray() : list(server, "feedback");
                case "getSIPClosedTerminatedReport":
                    return sipReport(server, req);
                case "getSIPClosedTerminatedDetailReport": {
                    JsonArray data = new JsonArray();
                    if (sip(server, req.param("V_ACODE"), req.param("V_BRCODE"), req.param("V_SelMonth")) != null)
                        for (JsonElement f : list(server, "sipFolios"))
                            if (s(f, "ACODE").equals(req.param("V_ACODE")))
                                data.add(pick(f, "FOLIONO", "SCHEMENAME", "CLOSER_OR_TERMINATE_DATE"));
                    JsonObject out = status(data.size() > 0 ? "success" : "fail", data.size() > 0 ? "" : "No closed SIPs found");
                    out.add("data", data);
                    return out;
                }
                default:
                    return status("fail", "Unknown method " + req.param("methodName"));
            }
        });
    }

    /** The tasks of the month for the doer (and partner, tasks or task type asked), each with its recorded activities. */
    private static JsonArray report(StubServer server, StubServer.Request req) {
        JsonArray out = new JsonArray();
        String doer = req.param("V_SelDoer"), partner = req.param("V_Partner");
        List<String> taskIds = Arrays.asList(req.param("V_SelTaskID").split(","));
        if (!inCentre(server, doer, req.param("V_Center"), req.user()))
            return out;
        for (JsonElement e : list(server, "assignments")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject task = find(server, "tasks", "TASK_ID", s(a, "TASK_ID"));
            if (!s(a, "MECODE").equals(doer) || !s(a, "month").equals(req.param("V_SelMonth"))
                    || !(partner.isEmpty() || partner.equals(s(a, "PARTNER_CODE")))
                    || !s(task, "type").equals(req.param("V_SelTask"))
                    || !(req.param("V_SelTaskID").isEmpty() || taskIds.contains(s(a, "TASK_ID"))))
                continue;
            JsonObject row = pick(a, "BROKER_ACT_ID", "TASK_ID", "BRCODE", "PARTNER_CODE", "PARTNER_NAME", "TIME_ALLOC");
            row.addProperty("TASK_NAME", s(task, "DESCRIPTION"));
            row.addProperty("TASK_TYPE", s(task, "screen"));
            JsonArray acts = new JsonArray();
            double used = 0;
            for (JsonElement r : list(server, "records"))
                if (s(r, "BROKER_ACT_ID").equals(s(a, "BROKER_ACT_ID"))) {
                    acts.add(activityRow(server, a, r.getAsJsonObject(), s(r, "ACTIVITY_ID")));
                    try {
                        used += Double.parseDouble(s(r, "TIME_ALLOCATED"));
                    } catch (NumberFormatException ignored) {
                    }
                }
            row.addProperty("TIME_USED", used == Math.floor(used) ? String.valueOf((long) used) : String.valueOf(used));
            row.add("ACTIVITIES", acts);
            out.add(row);
        }
        return out;
    }

    /** One row per activity of the assignment's task, in order: its latest record, or an open row. */
    private static JsonArray monthActivity(StubServer server, StubServer.Request req) {
        JsonArray out = new JsonArray();
        JsonObject a = assignment(server, req);
        if (a == null) return out;
        for (JsonElement act : list(server, "activities")) {
            if (!s(act, "task").equals(s(a, "TASK_ID"))) continue;
            out.add(activityRow(server, a, latestRecord(server, a, s(act, "ACTIVITY_ID")), s(act, "ACTIVITY_ID")));
        }
        return out;
    }

    /** The assignment V_BROKER_ACT_ID names when it is of the sent month, task and doer, a member of the user's team; else null. */
    private static JsonObject assignment(StubServer server, StubServer.Request req) {
        JsonObject a = find(server, "assignments", "BROKER_ACT_ID", req.param("V_BROKER_ACT_ID"));
        if (a == null || !s(a, "month").equals(req.param("V_SelMonth")) || !s(a, "TASK_ID").equals(req.param("V_TASK_ID"))
                || !s(a, "MECODE").equals(req.param("V_MECODE")) || !team(server, req.user()).contains(s(a, "MECODE")))
            return null;
        return a;
    }

    /** The assignment's latest record of the activity, or null. */
    private static JsonObject latestRecord(StubServer server, JsonObject a, String activityId) {
        JsonObject record = null;
        for (JsonElement r : list(server, "records"))
            if (s(r, "BROKER_ACT_ID").equals(s(a, "BROKER_ACT_ID")) && s(r, "ACTIVITY_ID").equals(activityId))
                record = r.getAsJsonObject();
        return record;
    }

    private static JsonObject activityRow(StubServer server, JsonObject assignment, JsonObject record, String activityId) {
        JsonObject row = new JsonObject();
        row.addProperty("BA_TRXNID", s(record, "BA_TRXNID"));
        row.addProperty("ACTIVITY_ID", activityId);
        row.addProperty("ACTIVITY_DESC", s(find(server, "activities", "ACTIVITY_ID", activityId), "ACTIVITY_DESC"));
        row.addProperty("BROKER_ACT_ID", s(assignment, "BROKER_ACT_ID"));
        row.addProperty("EXECUTION_DATE", s(record, "EXECUTION_DATE"));
        row.addProperty("TIME_ALLOCATED", s(record, "TIME_ALLOCATED"));
        row.addProperty("REMARK", record == null && !activityId.equals("198") ? "0" : s(record, "REMARK"));
        JsonObject targets = assignment.getAsJsonObject("targets");
        row.addProperty("TARGET", targets != null && targets.has(activityId) ? targets.get(activityId).getAsString() : "");
        row.addProperty("FEEDBACK", s(record, "FEEDBACK"));
        return row;
    }

    /** The partner's closed SIPs of the month with the choices; read-only: only those with a recorded response. */
    private static JsonObject sipReport(StubServer server, StubServer.Request req) {
        boolean readOnly = req.param("V_IS_ReadOnly").equals("Y");
        JsonArray data = new JsonArray();
        for (JsonElement e : list(server, "sips")) {
            if (!s(e, "BRCODE").equals(req.param("V_BRCODE")) || !s(e, "month").equals(req.param("V_SelMonth"))) continue;
            JsonObject row = pick(e, "ACODE", "INVESTOR_NAME", "CLOSED_AMT", "NOT_RENEW_AMT");
            JsonObject saved = null;
            for (JsonElement r : list(server, "sipResponses"))
                if (s(r, "V_ACODE").equals(s(e, "ACODE")) && s(r, "month").equals(s(e, "month"))) saved = r.getAsJsonObject();
            if (readOnly) {
                if (saved == null) continue;
                row.addProperty("RESPONSE", s(find(server, "sipResponseList", "ID", s(saved, "V_RESPONSE")), "VALUES"));
                row.addProperty("AMOUNT", s(saved, "V_AMOUNT"));
                row.addProperty("REASON", s(find(server, "sipReasonList", "ID", s(saved, "V_NON_RENEWAL")), "VALUES"));
            }
            data.add(row);
        }
        JsonObject out = status(data.size() > 0 ? "success" : "fail", data.size() > 0 ? "" : "No closed SIPs found");
        out.add("data", data);
        out.add("responses", list(server, "sipResponseList"));
        out.add("reasons", list(server, "sipReasonList"));
        return out;
    }

    /**
     * saveActivity adds a record; for the Business Initiation task (screen "BI", one card per
     * activity) it fills that activity's latest record and adds one only when it has none;
     * updateActivity changes the record V_BA_TRXNID names.
     */
    private static JsonObject save(StubServer server, StubServer.Request req) {
        JsonObject a = assignment(server, req);
        if (a == null) return status("fail", "Task not found for this month");
        JsonObject activity = find(server, "activities", "ACTIVITY_ID", req.param("V_ACTIVITY_ID"));
        if (activity == null || !s(activity, "task").equals(s(a, "TASK_ID")))
            return status("fail", "Please select a valid activity");
        JsonObject record;
        String message;
        if (req.param("methodName").equals("updateActivity")) {
            record = find(server, "records", "BA_TRXNID", req.param("V_BA_TRXNID"));
            if (record == null || !s(record, "BROKER_ACT_ID").equals(s(a, "BROKER_ACT_ID")))
                return status("fail", "Activity not found");
            message = "Activity updated successfully";
        } else if (req.param("methodName").equals("saveActivity")) {
            boolean oneRecord = s(find(server, "tasks", "TASK_ID", s(a, "TASK_ID")), "screen").equals("BI");
            record = oneRecord ? latestRecord(server, a, s(activity, "ACTIVITY_ID")) : null;
            if (record == null) {
                record = new JsonObject();
                record.addProperty("BA_TRXNID", "TX" + (list(server, "records").size() + 1));
                record.addProperty("BROKER_ACT_ID", s(a, "BROKER_ACT_ID"));
                record.addProperty("ACTIVITY_ID", s(activity, "ACTIVITY_ID"));
                record.addProperty("TIME_ALLOCATED", "");
                record.addProperty("EXECUTION_DATE", "");
                record.addProperty("FEEDBACK", "");
                list(server, "records").add(record);
            }
            message = "Activity saved successfully";
        } else {
            return status("fail", "Unknown method " + req.param("methodName"));
        }
        return saved(server, req, a, record, message);
    }

    /**
     * Writes the sent fields into the record (an empty duration keeps the stored one), marks
     * exactly the sent leads of the branch interested and keeps the SIP responses.
     */
    private static JsonObject saved(StubServer server, StubServer.Request req, JsonObject a, JsonObject record, String message) {
        if (!req.param("V_DURATION").trim().isEmpty()) record.addProperty("TIME_ALLOCATED", req.param("V_DURATION").trim());
        if (req.params.containsKey("V_EXECUTION_DATE")) record.addProperty("EXECUTION_DATE", shownDate(req.param("V_EXECUTION_DATE")));
        if (req.params.containsKey("V_FEEDBACK")) record.addProperty("FEEDBACK", req.param("V_FEEDBACK"));
        if (req.params.containsKey("V_CANDIDATEID")) record.addProperty("CANDIDATEID", req.param("V_CANDIDATEID"));
        record.addProperty("REMARK", req.param("V_Remark").trim());
        List<String> interested = Arrays.asList(req.param("V_LEAD_ID").split(","));
        if (req.params.containsKey("V_LEAD_ID"))
            for (JsonElement l : list(server, "leads"))
                if (s(l, "BRCODE").equals(s(a, "BRCODE")))
                    l.getAsJsonObject().addProperty("INTERESTED", interested.contains(s(l, "LEAD_ID")) ? "Y" : "N");
        if (!req.param("jsonStringSIPRes").isEmpty())
            for (JsonElement e : JsonParser.parseString(req.param("jsonStringSIPRes")).getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                if (sip(server, s(r, "V_ACODE"), s(a, "BRCODE"), s(a, "month")) == null) continue;
                JsonArray saved = list(server, "sipResponses");
                for (int i = saved.size() - 1; i >= 0; i--)
                    if (s(saved.get(i), "V_ACODE").equals(s(r, "V_ACODE")) && s(saved.get(i), "month").equals(s(a, "month"))) saved.remove(i);
                r.addProperty("month", s(a, "month"));
                r.addProperty("BA_TRXNID", s(record, "BA_TRXNID"));
                saved.add(r);
            }
        return status("success", message);
    }

    /** A date the app sends as dd-MMM-yyyy, shown back as dd-MM-yyyy. */
    private static String shownDate(String sent) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(sent));
        } catch (Exception e) {
            return sent;
        }
    }

    private static JsonObject sip(StubServer server, String acode, String brcode, String month) {
        JsonObject sip = find(server, "sips", "ACODE", acode);
        return sip != null && s(sip, "BRCODE").equals(brcode) && s(sip, "month").equals(month) ? sip : null;
    }

    /** True when the doer is the signed-in employee or reports to them, and (if a centre is given) works in it. */
    private static boolean inCentre(StubServer server, String doer, String centre, String user) {
        if (!team(server, user).contains(doer)) return false;
        if (centre.isEmpty()) return true;
        for (JsonElement d : list(server, "doers"))
            if (s(d, "MECODE").equals(doer) && s(d, "centre").equals(centre)) return true;
        return false;
    }

    private static JsonArray list(StubServer server, String key) {
        return server.data().getAsJsonObject("business").getAsJsonArray(key);
    }

    private static JsonObject find(StubServer server, String key, String field, String value) {
        for (JsonElement e : list(server, key))
            if (s(e, field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject pick(JsonElement from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) row.addProperty(key, s(from, key));
        return row;
    }
}
