/*
 * Checks the sync commands: data sync start and query; order sync between the middleground /possv
 * and the head office, with its progress query and stop; terminal parameter initialization; and
 * promotion recalculation. Order sync state lives in Redis under the uuid the request gives, so
 * tests read that key to see whether a run reached finish.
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

import org.junit.jupiter.api.Test;

class SyncTest extends AdapterTestSupport {

    private static final String TRADE_NOS = "possv.cart.synTradeNo";

    /** Two pending trades, T1 synced by the head office and T2 failed. */
    private JSONObject syncTwoOrders(String uuid) {
        // The middleground lists T1 and T2 as pending, and the head office accepts T1 and rejects
        // T2. Each test that uses this helper starts from that split.
        answer("/possv", TRADE_NOS, "{\"returncode\":\"0\",\"data\":{\"tradeList\":[{\"tradeNo\":\"T1\"},{\"tradeNo\":\"T2\"}]}}");
        answer("/headquarter", "order.pos.syncLocalData", "{\"returncode\":\"0\",\"data\":{\"success\":[\"T1\"],\"fail\":[\"T2\"]}}");
        return post("{\"command_id\":\"ORDERSYN\",\"uuid\":\"" + uuid + "\"}");
    }

    @Test
    void dataSyncStartsAndQueries() {
        // The reply carries the renamed command under command_id, not commandId.
        assertEquals("DATASYN", post("{\"command_id\":\"DATA\"}").getString("command_id"));
        backend.verify(postRequestedFor(urlPathEqualTo("/datasyn")).withQueryParam("method", equalTo("data.syn.start")));

        assertEquals("DATASYNQUERY", post("{\"command_id\":\"DATAQUERY\"}").getString("command_id"));
        backend.verify(postRequestedFor(urlPathEqualTo("/datasyn")).withQueryParam("method", equalTo("data.syn.query")));
    }

    @Test
    void orderSyncDeletesTheSyncedAndListsTheFailed() {
        JSONObject data = syncTwoOrders("upload:J15").getJSONObject("data");

        // Only the synced T1 is deleted from the middleground.
        backend.verify(postRequestedFor(urlPathEqualTo("/possv"))
                .withQueryParam("method", equalTo("possv.cart.delTradeNo"))
                .withRequestBody(equalToJson("{\"tradeNoList\":[\"T1\"]}")));
        // Expects 2 trades in all, 1 unsynced, T2 listed as failed, and the uuid key set to
        // finish.
        assertEquals(2, data.getIntValue("toalSyn"));
        assertEquals(1, data.getIntValue("unSyn"));
        assertEquals("T2", data.getJSONArray("failList").getJSONObject(0).getString("tradeNo"));
        assertEquals("finish", redis.opsForValue().get("upload:J15"));

        // A head office failure is passed back with its own code and message.
        answer("/headquarter", "order.pos.syncLocalData", "{\"returncode\":\"50001\",\"data\":\"上传失败\"}");
        JSONObject uploadFailure = post("{\"command_id\":\"ORDERSYN\",\"uuid\":\"upload:J15\"}");
        assertEquals("50001", uploadFailure.getString("returncode"));
        assertEquals("上传失败", uploadFailure.getString("data"));

        answer("/possv", TRADE_NOS, "{\"returncode\":\"60003\",\"data\":\"脱机\"}");
        // returncode 60003 from the trade list is turned into a fixed offline message that names
        // the business.
        assertEquals("网络状态脱机不支持业务【订单全量接收】", post("{\"command_id\":\"ORDERSYN\"}").getString("data"));

        answer("/possv", TRADE_NOS, "{\"returncode\":\"50000\",\"data\":\"查询失败\"}");
        // Any other failure passes the middleground's code through, and the Redis key still reads
        // finish afterwards.
        JSONObject failure = post("{\"command_id\":\"ORDERSYN\",\"uuid\":\"upload:J15\"}");
        assertEquals("50000", failure.getString("returncode"));
        assertEquals("查询失败", failure.getString("data"));
        assertEquals("finish", redis.opsForValue().get("upload:J15"));

        // An empty trade list also leaves the key at finish.
        answer("/possv", TRADE_NOS, "{\"returncode\":\"0\",\"data\":{\"tradeList\":[]}}");
        post("{\"command_id\":\"ORDERSYN\",\"uuid\":\"upload:J15\"}");
        assertEquals("finish", redis.opsForValue().get("upload:J15"));
    }

    @Test
    void orderSyncQueryCountsThePending() {
        // The list now holds only T2. The query is expected to report 1 unsynced and a total of 2,
        // so totalSyn is not the size of the current list.
        syncTwoOrders("upload:J16");
        answer("/possv", TRADE_NOS, "{\"returncode\":\"0\",\"data\":{\"tradeList\":[{\"tradeNo\":\"T2\"}]}}");

        JSONObject data = post("{\"command_id\":\"ORDERSYNQUERY\"}").getJSONObject("data");
        assertEquals("1", data.getString("isSyn"));
        assertEquals(1, data.getIntValue("unSyn"));
        assertEquals(2, data.getIntValue("totalSyn"));
    }

    @Test
    void stopAfterAFinishedSyncAnswersAtOnce() {
        syncTwoOrders("upload:J17");

        // Stopping after a finished run answers 0 at once and leaves the uuid key present but
        // empty.
        JSONObject reply = post("{\"command_id\":\"STOPSYNOFFLINEDATA\",\"uuid\":\"upload:J17\"}");
        assertEquals("0", reply.getString("returncode"));
        assertEquals("", redis.opsForValue().get("upload:J17"));
    }

    @Test
    void paramsInitUpdatesTheGatewayRoutes() {
        // initUrl comes from the request, so the test points it at WireMock's /init. The remoteURL
        // and marketURL from that answer are expected at updateConfig, and posConfig is expected
        // in the reply data.
        answer("/init", null, "{\"returncode\":\"0\",\"data\":{\"remoteURL\":\"http://remote\",\"marketURL\":\"http://market\",\"posConfig\":{\"shop\":\"S01\"}}}");
        JSONObject reply = post("{\"command_id\":\"POSPARAMSINIT\",\"initUrl\":\"" + backend.baseUrl() + "/init\"}");

        backend.verify(postRequestedFor(urlPathEqualTo("/gateway/updateConfig"))
                .withRequestBody(equalToJson("{\"remoteURL\":\"http://remote\",\"marketURL\":\"http://market\"}")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("{\"shop\":\"S01\"}", reply.getJSONObject("data").getString("posConfig"));

        // A 500 from the init URL gives the generic 10000 failure.
        backend.stubFor(WireMock.post(urlPathEqualTo("/init")).atPriority(1).willReturn(serverError()));
        assertEquals("10000", post("{\"command_id\":\"POSPARAMSINIT\",\"initUrl\":\"" + backend.baseUrl() + "/init\"}").getString("returncode"));
    }

    @Test
    void promotionSyncRecalculatesAllUnlessTraining() {
        JSONObject reply = post("{\"command_id\":\"PROMOTIONSYN\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/promotion"))
                .withQueryParam("method", equalTo("calnotor.omp.event.coupongain.recalc"))
                .withRequestBody(equalToJson("{\"billno\":\"ALL\",\"calc_mode\":\"SEND\"}")));
        assertEquals("0", reply.getString("returncode"));

        // No method is given here, so this 60003 answer covers every call to /promotion.
        answer("/promotion", null, "{\"returncode\":\"60003\",\"data\":\"脱机\"}");
        assertEquals("网络状态脱机不支持业务【营销订单全量接收】", post("{\"command_id\":\"PROMOTIONSYN\"}").getString("data"));

        // With the gateway reporting posMode 0, the command is expected to fail with 10000.
        answer("/gateway/getPosMode", null, "{\"returncode\":\"0\",\"data\":{\"posMode\":0}}");
        assertEquals("10000", post("{\"command_id\":\"PROMOTIONSYN\"}").getString("returncode"));
    }
}
