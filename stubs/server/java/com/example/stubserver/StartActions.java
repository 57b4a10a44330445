/*
 * Stand-in server (not the real one): the actions of the app's start screens (sign in and out,
 * employee list, an employee's products, assist portal check, chat assistant page), answered from
 * data.json "employees".
 */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.example.stubserver.StubServer.*;

/**
 * Registers handlers that answer sign-in and sign-out, the signed-in user's sales team, an
 * employee's products, assist portal access and a chat page, all from the in-memory employee
 * records; sign-in starts a session whose cookie the later handlers read to know the user.
 */
class StartActions {

    static void register(StubServer server) {
        server.on("mobappLogin.fin", "loginAMXP", req -> {
            JsonObject emp = employee(server, req.param("empCode"));
            if (emp == null || !emp.get("password").getAsString().equals(req.param("password")))
                return fail("Invalid employee code or password");
            req.login(emp.get("code").getAsString());
            JsonObject out = status("success");
            out.addProperty("empCode", emp.get("code").getAsString());
            out.addProperty("empName", emp.get("name").getAsString());
            out.addProperty("desigcode", emp.get("desigCode").getAsString());
            out.addProperty("products", emp.get("products").getAsString());
            out.addProperty("SALES_PROCESS", emp.get("sales").getAsString());
            String cookie = req.exchange.getResponseHeaders().getFirst("Set-Cookie");
            out.addProperty("cookies", cookie.substring(0, cookie.indexOf(';')));
            return out;
        });
        server.on("mobappLogin.fin", "logoutAMXP", req -> {
            if (req.user().isEmpty())
                return fail("Not signed in");
            req.logout();
            return status("success");
        });
        // The signed-in user and every sales employee reporting to them, directly or not.
        server.on("mobappddsdrest.fin", "getAllSalesEmp_RESTwsNew", req -> {
            List<JsonObject> team = new ArrayList<>();
            addTree(server, employee(server, req.user()), team);
            JsonArray data = new JsonArray();
            for (JsonObject e : team) {
                JsonObject row = new JsonObject();
                row.addProperty("MECODE", s(e, "code"));
                row.addProperty("MENAME", s(e, "name"));
                row.addProperty("DESIGNATION", s(e, "designation"));
                data.add(row);
            }
            if (data.size() == 0)
                return fail(req.user().isEmpty() ? "Session expired: please sign in again" : "No sales employees found");
            return success(data);
        });
        server.on("mobappddsdrest.fin", "getSelectedEMP_RESTws", req -> {
            JsonObject emp = employee(server, req.param("selectEmp"));
            if (emp == null)
                return fail("Employee not found");
            JsonObject out = status("success");
            out.addProperty("FINAL_MAPPED_PRODUCT", emp.get("products").getAsString());
            return out;
        });
        server.on("mobappnewacl.fin", "authNJAssist", req -> {
            JsonObject emp = employee(server, req.user());
            JsonObject out = new JsonObject();
            boolean access = emp != null && "Y".equals(emp.get("njAssist").getAsString());
            out.addProperty("njAssistAccess", access ? "Y" : "N");
            if (access) {
                out.addProperty("URL", server.baseUrl() + "njassist.fin");
                out.addProperty("fromProj", "fromProj=office&empCode=" + req.user());
            }
            return out;
        });
        // Chat assistant page: CHATBOT_URL + "<code>/<name>/all/1".
        server.on("1", "", req -> {
            String[] parts = req.exchange.getRequestURI().getPath().split("/");
            JsonObject emp = parts.length < 4 ? null : employee(server, parts[parts.length - 4]);
            if (emp == null)
                return "Chat assistant: unknown employee";
            return "Chat assistant for " + emp.get("name").getAsString() + " (" + emp.get("code").getAsString() + "): how can I help you?";
        });
    }
}
