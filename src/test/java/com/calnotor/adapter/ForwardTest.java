/*
 * Checks that commands mapping straight onto a middleground method are forwarded to /possv under
 * that method name. entId and shopCode are expected as the ent_id and shop_code query parameters,
 * and the shop code also appears inside the JSON session header. The backend reply comes back with
 * the command echoed as commandId.
 */
package com.calnotor.adapter;

import static com.github.tomakehurst.wiremock.client.WireMock.containing;
import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class ForwardTest extends AdapterTestSupport {

    @Test
    void methodNameCommandIsForwardedToTheMiddleground() {
        JSONObject reply = post("{\"command_id\":\"PAYCERTIFY\",\"entId\":\"7\",\"shopCode\":\"S01\",\"flowNo\":\"F1\"}");

        backend.verify(postRequestedFor(urlPathEqualTo("/possv"))
                .withQueryParam("method", equalTo("possv.order.payment"))
                .withQueryParam("ent_id", equalTo("7"))
                .withQueryParam("shop_code", equalTo("S01"))
                .withHeader("session", containing("\"shop_code\":\"S01\"")));
        assertEquals("0", reply.getString("returncode"));
        assertEquals("F1", reply.getJSONObject("data").getString("flowNo"));
        assertEquals("PAYCERTIFY", reply.getString("commandId"));

        // A second command, checked only for the method name it maps to.
        post("{\"command_id\":\"ALLVPAYREFUNDQUERY\"}");
        backend.verify(postRequestedFor(urlPathEqualTo("/possv")).withQueryParam("method", equalTo("possv.allVpay.saleRefundQuery")));
    }
}
