/*
 * Checks the commands that go to the head office path: initialization, login, sync-status marks,
 * heart beat with network type, and pay-statistics upload. Between calls, tests switch a handler
 * bean's routeMode or a Redis key to show how the reply changes. They also make the head office
 * answer with a failure to see how that failure is passed back.
 */
package com.calnotor.adapter;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.equalToJson;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class HeadOfficeTest extends AdapterTestSupport {

    private static final String HEAD_OFFICE = "/headquarter";

    @Test
    void initcertifyFlattensThePaymodesAndAddsThePosmode() {
        // Sets train:mode in the shared Redis so the run starts from a known value.
        redis.opsForValue().set("train:mode", "0");
        // Two paymode groups, of three and two methods, are expected to be flattened into one list
        // of five in the same order. payCode, payName and pmid are renamed to code, name and
        // ph_key, so pmid 1 becomes the string 1, and the two flags are copied.
        String request = "{\"command_id\":\"INITCERTIFY\",\"mkt\":\"M1\",\"syjh\":\"P1\",\"paymode\":["
                + "{\"paymentMethod\":[{\"payCode\":\"01\",\"payName\":\"现金\",\"pmid\":1,\"pfCreditsFlag\":\"1\",\"pfInvoiceFlag\":\"0\"},{\"payCode\":\"02\"},{\"payCode\":\"03\"}]},"
                + "{\"paymentMethod\":[{\"payCode\":\"04\"},{\"payCode\":\"05\"}]}]}";
        JSONObject reply = post(request);

        // mkt and syjh are expected to arrive as shop_code and terminalCode, with productCode
        // fixed to CPOS.
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE))
                .withQueryParam("method", equalTo("pos.syjmain.initialization"))
                .withQueryParam("productCode", equalTo("CPOS"))
                .withQueryParam("shop_code", equalTo("M1"))
                .withQueryParam("terminalCode", equalTo("P1")));
        JSONArray paymode = reply.getJSONObject("data").getJSONArray("paymode");
        assertEquals(5, paymode.size());
        JSONObject cash = paymode.getJSONObject(0);
        assertEquals("01", cash.getString("code"));
        assertEquals("现金", cash.getString("name"));
        assertEquals("1", cash.getString("ph_key"));
        assertEquals("1", cash.getString("pfCreditsFlag"));
        assertEquals("0", cash.getString("pfInvoiceFlag"));
        assertEquals("05", paymode.getJSONObject(4).getString("code"));
        assertEquals("0", reply.getJSONObject("data").getString("posmode"));

        // With routeMode 1 on the INITCERTIFY bean, the same request is expected to report posmode
        // 1.
        routeMode("INITCERTIFY", "1");
        assertEquals("1", post(request).getJSONObject("data").getString("posmode"));

        // A head office returncode other than 0 is passed back with its own code and message.
        answer(HEAD_OFFICE, "pos.syjmain.initialization", "{\"returncode\":\"20001\",\"data\":\"收银机未注册\"}");
        JSONObject failure = post(request);
        assertEquals("20001", failure.getString("returncode"));
        assertEquals("收银机未注册", failure.getString("data"));
    }

    @Test
    void headOfficeCommandsGoToTheHeadOfficeAndMarkTheSync() {
        JSONObject login = post("{\"command_id\":\"LOGINCERTIFY\",\"cardno\":\"1001\"}");
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE)).withQueryParam("method", equalTo("pos.operuser.getLoginInfo")));
        assertEquals("1001", login.getJSONObject("data").getString("cardno"));

        // ph_key arrives as a string but is expected as the number 123 in the sync-status body,
        // next to a methodName that names the command.
        post("{\"command_id\":\"PREMONEYCERTIFY\",\"ph_key\":\"123\"}");
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE))
                .withQueryParam("method", equalTo("pos.syjmainlog.updateSynStatus"))
                .withRequestBody(equalToJson("{\"methodName\":\"PREMONEYCERTIFY\",\"ph_key\":123}")));

        // SENDLOGCERTIFY also marks the sync status, and only its delOrder field is checked.
        post("{\"command_id\":\"SENDLOGCERTIFY\",\"delOrder\":\"D1\"}");
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE))
                .withQueryParam("method", equalTo("pos.syjmainlog.updateSynStatus"))
                .withRequestBody(containing("\"delOrder\":\"D1\"")));
    }

    @Test
    void hbcertifyAnswersTheNetworkType() {
        // With routeMode 1, netType 3 is expected.
        routeMode("PROPRIETARY", "1");
        assertEquals("3", post("{\"command_id\":\"HBCERTIFY\"}").getJSONObject("data").getString("netType"));

        // With routeMode 0, checkCenterNet is called. netType is still expected to be 3 even
        // though getNetType answers 2, so the reply does not take netType from that answer.
        routeMode("PROPRIETARY", "0");
        answer(HEAD_OFFICE, "pos.syjmain.getNetType", "{\"returncode\":\"0\",\"data\":{\"netType\":\"2\"}}");
        JSONObject reply = post("{\"command_id\":\"HBCERTIFY\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/gateway/checkCenterNet")));
        assertEquals("3", reply.getJSONObject("data").getString("netType"));

        // A failing doUpdate does not fail the reply: its message is expected under data.retmsg,
        // next to netType 3.
        answer(HEAD_OFFICE, "pos.syjmain.doUpdate", "{\"returncode\":\"1\",\"data\":\"同步失败\"}");
        JSONObject failure = post("{\"command_id\":\"HBCERTIFY\"}").getJSONObject("data");
        assertEquals("同步失败", failure.getString("retmsg"));
        assertEquals("3", failure.getString("netType"));
    }

    @Test
    void payStatisticsAreFetchedThenAdded() {
        // The offline statistics are fetched first, then the request's total is sent to
        // statisticsinfo.add and echoed back in data.
        JSONObject reply = post("{\"command_id\":\"UPLOADPAYSTATISTICSINFO\",\"total\":\"9\"}");
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE)).withQueryParam("method", equalTo("pos.statisticsinfo.getOffStatisticsInfo")));
        backend.verify(postRequestedFor(urlPathEqualTo(HEAD_OFFICE))
                .withQueryParam("method", equalTo("pos.statisticsinfo.add"))
                .withRequestBody(containing("\"total\":\"9\"")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("9", reply.getJSONObject("data").getString("total"));

        // When the fetch fails, the reply is expected to be the generic 10000 failure rather than
        // the head office's code 1.
        answer(HEAD_OFFICE, "pos.statisticsinfo.getOffStatisticsInfo", "{\"returncode\":\"1\",\"data\":\"无数据\"}");
        assertEquals("10000", post("{\"command_id\":\"UPLOADPAYSTATISTICSINFO\"}").getString("returncode"));
    }
}
