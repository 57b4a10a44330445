/*
 * Stand-in server (not the real one): the actions of the app's partner screens (directory, profile
 * pages, MIS, earnings, logo), answered from data.json "partners". The directory lists the partners
 * handled by the signed-in employee and everyone reporting to them.
 */
package com.example.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.example.stubserver.StubServer.*;

class PartnerActions {

    private static final String PAGE = "mobappPartnerDir.fin";

    static void register(StubServer server) {
        server.on(PAGE, "getPartnerList", req -> {
            Set<String> team = team(server, req.user());
            String category = req.param("category"), text = req.param("partnerTextLike").toLowerCase(Locale.ROOT);
            JsonArray data = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("partners")) {
                JsonObject p = e.getAsJsonObject();
                if (!team.contains(s(p, "EMPCODE"))
                        || !(category.isEmpty() || category.equals("all") || category.equalsIgnoreCase(s(p, "CATEGORY")))
                        || !(s(p, "PARTNERNAME") + " " + s(p, "NJBRCODE")).toLowerCase(Locale.ROOT).contains(text))
                    continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"PARTNERID", "NJBRCODE", "CATEGORY", "PARTNERNAME", "CITY"})
                    row.addProperty(key, s(p, key));
                data.add(row);
            }
            if (data.size() == 0)
                return fail(req.user().isEmpty() ? "Session expired: please sign in again" : "No partners are mapped to you");
            return success(data);
        });
        server.on(PAGE, "getPartnerProfile", req -> {
            JsonObject p = partner(server, req);
            if (p == null)
                return fail("Partner not found");
            JsonObject out = success(rows(p, "Partner code", "NJBRCODE", "Category", "CATEGORY", "ARN", "ARN",
                    "Joined on", "JOINED", "Centre", "CENTRE"));
            for (String key : new String[]{"PARTNERNAME", "EMAIL", "MOBILE"})
                out.addProperty(key, s(p, key));
            return out;
        });
        server.on(PAGE, "getPartnerContact", req -> {
            JsonObject p = partner(server, req);
            return p == null ? fail("Partner not found")
                    : success(rows(p, "Contact person", "CONTACT", "Address", "ADDRESS", "City", "CITY", "PIN", "PIN"));
        });
        // The latest month of the partner's MIS and earnings.
        server.on(PAGE, "getPartnerMISSummary", req -> {
            JsonObject p = partner(server, req);
            if (p == null || !p.has("mis") || !p.has("earnings"))
                return fail("No MIS data for this partner");
            JsonArray mis = p.getAsJsonArray("mis"), earnings = p.getAsJsonArray("earnings");
            JsonObject month = mis.get(mis.size() - 1).getAsJsonObject();
            JsonObject earned = earnings.get(earnings.size() - 1).getAsJsonObject();
            JsonArray data = new JsonArray();
            data.add(row("Month", s(month, "MONTH")));
            data.add(row("Total AUM", lakhs(s(month, "AUM_TOTAL"))));
            data.add(row("Net sales", lakhs(Double.parseDouble(s(month, "NET_SALES_EQUITY")) + Double.parseDouble(s(month, "NET_SALES_DEBT")) + "")));
            data.add(row("SIP book", lakhs(s(month, "SIP_AMOUNT"))));
            data.add(row("Earnings", lakhs(s(earned, "TOTAL_EARNINGS"))));
            return success(data);
        });
        server.on(PAGE, "getPartnerMIS", req -> list(partner(server, req), "mis"));
        server.on(PAGE, "getPartnerEarnings", req -> list(partner(server, req), "earnings"));
        // A square of the partner's logo colour; partners without a logo get an error.
        server.on(PAGE, "getPartnerLogo", req -> {
            JsonObject p = partner(server, req);
            if (p == null || !p.has("LOGO"))
                throw new IllegalArgumentException("no logo");
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(s(p, "LOGO")).getRGB();
            for (int x = 0; x < 48; x++)
                for (int y = 0; y < 48; y++)
                    image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    private static JsonObject partner(StubServer server, StubServer.Request req) {
        for (JsonElement e : server.data().getAsJsonArray("partners"))
            if (s(e.getAsJsonObject(), "PARTNERID").equals(req.param("partnerId")))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonObject list(JsonObject partner, String key) {
        if (partner == null || !partner.has(key) || partner.getAsJsonArray(key).size() == 0)
            return fail("No " + (key.equals("mis") ? "MIS" : key) + " data for this partner");
        return success(partner.getAsJsonArray(key));
    }

    /** Label/value rows of the partner's fields, from pairs of label and key. */
    private static JsonArray rows(JsonObject p, String... labelsAndKeys) {
        JsonArray data = new JsonArray();
        for (int i = 0; i < labelsAndKeys.length; i += 2)
            data.add(row(labelsAndKeys[i], s(p, labelsAndKeys[i + 1])));
        return data;
    }

    private static String lakhs(String rupees) {
        return String.format(Locale.ROOT, "\u20B9 %.2f L", Double.parseDouble(rupees) / 100000);
    }
}
