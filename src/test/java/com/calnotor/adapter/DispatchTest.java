/*
 * Drives the adapter through its /adapter endpoint against the WireMock back end. It checks that
 * command_id selects the handler, that a missing or unknown command gets a retflag 1 failure
 * reply, and that handlers call the expected remote method. It also calls the promotion service
 * bean directly, and builds an anonymous adapter subclass to see the input checks that run before
 * process. A reset connection is checked to come back as a reply rather than an error.
 */
package com.calnotor.adapter;

import static com.github.tomakehurst.wiremock.client.WireMock.absent;
import static com.github.tomakehurst.wiremock.client.WireMock.aResponse;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;

import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractCallServiceImpl;
import com.calnotor.adapter.component.service.PromotionCenterService;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.authc.LoginIn;
import com.calnotor.adapter.model.io.authc.LoginOut;
import com.github.tomakehurst.wiremock.client.WireMock;
import com.github.tomakehurst.wiremock.http.Fault;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DispatchTest extends AdapterTestSupport {

    @Autowired
    private PromotionCenterService promotionCenterService;

    @Test
    void missingOrUnknownCommandGetsAFailureReply() {
        // With no command_id at all, the expected message is different from the one given for a
        // command_id that matches nothing.
        JSONObject notFound = post("{\"entId\":\"7\"}");
        assertEquals("1", notFound.getString("retflag"));
        assertEquals("尚未找到该接口！", notFound.getString("retmsg"));

        JSONObject unknown = post("{\"command_id\":\"NOSUCH\"}");
        assertEquals("1", unknown.getString("retflag"));
        assertEquals("找不到对应的接口！", unknown.getString("retmsg"));
    }

    @Test
    void loginCallsTheMethodOfItsAdapter() {
        // The reply is expected to echo the command as commandId and the card number inside data,
        // with returncode 0 marking success.
        JSONObject reply = post("{\"command_id\":\"LONGIN\",\"cardno\":\"1001\",\"mkt\":\"M1\",\"syjh\":\"P1\"}");

        backend.verify(postRequestedFor(urlPathEqualTo("/possv")).withQueryParam("method", equalTo("login")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("1001", reply.getJSONObject("data").getString("cardno"));
        assertEquals("LONGIN", reply.getString("commandId"));
    }

    @Test
    void poscertifyAsksForTheFlowNumber() {
        JSONObject reply = post("{\"command_id\":\"POSCERTIFY\",\"mkt\":\"M1\"}");

        backend.verify(postRequestedFor(urlPathEqualTo("/possv")).withQueryParam("method", equalTo("possv.order.getFlowNo")));
        assertEquals("0", reply.getString("returncode"));
    }

    @Test
    void recalcPostsToThePromotionServiceWithoutToken() {
        ServiceSession session = new ServiceSession();
        session.setShop_code("S01");
        // Called on the bean directly rather than through /adapter. The checks are that no token
        // query parameter is sent and that the reply data is a JSON object holding the billno.
        ServiceResponse resp = promotionCenterService.recalc(session, "{\"billno\":\"B1\"}");

        backend.verify(postRequestedFor(urlPathEqualTo("/promotion"))
                .withQueryParam("method", equalTo("calnotor.omp.event.coupongain.recalc"))
                .withQueryParam("token", absent()));
        assertEquals("0", resp.getReturncode());
        assertEquals("B1", ((JSONObject) resp.getData()).getString("billno"));
    }

    @Test
    void adapterBaseChecksTheInputModel() {
        // This process only echoes cardno, so the assertions below see just what the base invoke
        // does around it.
        AbstractCallServiceImpl service = new AbstractCallServiceImpl(ServerSign.POS_MIDDLEGROUND, MethodName.AUTHC, LoginIn.class, LoginOut.class) {
            @Override
            public Object process(InData in) {
                JSONObject out = new JSONObject();
                out.put("cardno", ((LoginIn) in).getCardno());
                return out;
            }
        };

        // With cardno missing, invoke is expected to reject the input with the validation message
        // from LoginIn and never run process.
        JSONObject failure = JSONObject.parseObject(service.invoke(JSONObject.parseObject("{\"mkt\":\"M1\",\"syjh\":\"P1\"}")));
        assertEquals("1", failure.getString("retflag"));
        assertEquals("收银员卡号不能为空", failure.getString("retmsg"));
        // Valid input returns the result of process as its JSON string, with no envelope added.
        assertEquals("{\"cardno\":\"1001\"}", service.invoke(JSONObject.parseObject("{\"cardno\":\"1001\",\"mkt\":\"M1\",\"syjh\":\"P1\"}")));
    }

    @Test
    void forwardBuildsTheUrlAndAnswersNetworkFailures() {
        // No entId is given, so ent_id is expected to be 0 and flowEnd to be 1. The flowNo, which
        // contains a space and a slash, must arrive exactly as given, which shows it is encoded
        // only once.
        post("{\"command_id\":\"CANCELTRADECERTIFY\",\"shopCode\":\"S01\",\"flowNo\":\"F 1/2\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/possv"))
                .withQueryParam("ent_id", equalTo("0"))
                .withQueryParam("shop_code", equalTo("S01"))
                .withQueryParam("flowEnd", equalTo("1"))
                .withQueryParam("flowNo", equalTo("F 1/2"))
                .withQueryParam("token", equalTo("TOKEN_PLACEHOLDER")));

        // Priority 1 lets this fault win over the default mappings. The reset connection is
        // expected to come back as returncode 10000 with a network error message in data.
        backend.stubFor(WireMock.post(urlPathEqualTo("/possv")).atPriority(1).willReturn(aResponse().withFault(Fault.CONNECTION_RESET_BY_PEER)));
        JSONObject down = post("{\"command_id\":\"PAYCERTIFY\"}");
        assertEquals("10000", down.getString("returncode"));
        assertEquals("网络异常，请重试！", down.getString("data"));
    }
}
