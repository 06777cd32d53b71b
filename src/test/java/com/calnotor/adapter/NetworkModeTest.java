/*
 * Checks the commands that change the terminal's network state: going online, offline or half
 * offline, and switching into training mode. The Redis key offline:mode decides whether OFFLINE
 * and CHANGEPOSMODE reach the back end. With 0 they are refused before any call, and with 1 they
 * go through. Handler routeMode is set per test through the base class.
 */
package com.calnotor.adapter;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.equalToJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.serverError;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.github.tomakehurst.wiremock.client.WireMock;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NetworkModeTest extends AdapterTestSupport {

    @AfterEach
    void clearOfflineMode() {
        // Redis is shared between tests, so the key is removed to keep its value from leaking into
        // the next test.
        redis.delete("offline:mode");
    }

    @Test
    void onlineChecksTheGatewayAndTheLicence() {
        // With routeMode 1, online is expected as 0 in data.
        routeMode("ONLINE", "1");
        assertEquals("0", post("{\"command_id\":\"ONLINE\"}").getJSONObject("data").getString("online"));

        // With routeMode 0, checkLicense is called with netType 1. The reply is expected to be a
        // 10000 failure carrying the licence message as data.
        routeMode("ONLINE", "0");
        JSONObject refused = post("{\"command_id\":\"ONLINE\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/gateway/checkLicense")).withQueryParam("netType", equalTo("1")));
        assertEquals("10000", refused.getString("returncode"));
        assertEquals("许可证校验未通过", refused.getString("data"));

        // A 500 from checkPosOnline is expected to give the generic online failure message.
        backend.stubFor(WireMock.post(urlPathEqualTo("/gateway/checkPosOnline")).atPriority(1).willReturn(serverError()));
        JSONObject failed = post("{\"command_id\":\"ONLINE\"}");
        assertEquals("10000", failed.getString("returncode"));
        assertEquals("联网失败!", failed.getString("data"));
    }

    @Test
    void offlineIsRefusedWhileTheLocalServiceIsDown() {
        // offline:mode 0 refuses OFFLINE, and configOffline is never called.
        redis.opsForValue().set("offline:mode", "0");
        assertEquals("10000", post("{\"command_id\":\"OFFLINE\"}").getString("returncode"));
        backend.verify(0, postRequestedFor(urlPathEqualTo("/gateway/configOffline")));

        // With 1, the back end is called and data.offline is expected as 0.
        redis.opsForValue().set("offline:mode", "1");
        JSONObject reply = post("{\"command_id\":\"OFFLINE\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/gateway/configOffline")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("0", reply.getJSONObject("data").getString("offline"));
    }

    @Test
    void halfOfflineKeepsTheGatewayData() {
        // The back end's data fields are kept in the reply next to halfOffline 0.
        answer("/gateway/configHalfOffline", null, "{\"returncode\":\"0\",\"data\":{\"status\":\"2\"}}");
        JSONObject data = post("{\"command_id\":\"HALFOFFLINE\"}").getJSONObject("data");
        assertEquals("0", data.getString("halfOffline"));
        assertEquals("2", data.getString("status"));

        // On a 500 the reply is 10000, but data is still an object and carries halfOffline 1.
        backend.stubFor(WireMock.post(urlPathEqualTo("/gateway/configHalfOffline")).atPriority(1).willReturn(serverError()));
        JSONObject failed = post("{\"command_id\":\"HALFOFFLINE\"}");
        assertEquals("10000", failed.getString("returncode"));
        assertEquals("1", failed.getJSONObject("data").getString("halfOffline"));
    }

    @Test
    void trainingModeNeedsFrontRouteAndTheLocalService() {
        // routeMode 1 alone is enough to refuse training mode.
        routeMode("CHANGEPOSMODE", "1");
        assertEquals("10000", post("{\"command_id\":\"CHANGEPOSMODE\"}").getString("returncode"));

        // routeMode 0 with offline:mode 0 still refuses it, with no call to changePosMode, so both
        // conditions have to hold.
        routeMode("CHANGEPOSMODE", "0");
        redis.opsForValue().set("offline:mode", "0");
        assertEquals("10000", post("{\"command_id\":\"CHANGEPOSMODE\"}").getString("returncode"));
        backend.verify(0, postRequestedFor(urlPathEqualTo("/epos/changePosMode")));

        redis.opsForValue().set("offline:mode", "1");
        answer("/epos/changePosMode", null, "{\"returncode\":\"0\",\"data\":{\"posMode\":\"0\"}}");
        // The whole POS request is expected to be forwarded to changePosMode unchanged, with the
        // reply's data taken from that call's answer.
        JSONObject reply = post("{\"command_id\":\"CHANGEPOSMODE\",\"posMode\":\"0\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/epos/changePosMode")).withRequestBody(equalToJson("{\"command_id\":\"CHANGEPOSMODE\",\"posMode\":\"0\"}")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("0", reply.getJSONObject("data").getString("posMode"));
    }
}
