/*
 * Forwards a promotion recalculation: recalc posts the caller's raw input string and session to
 * the server keyed by PROMOTION, under the RECALC method, using the inherited httpUtils, and
 * returns whatever doPost returns.
 */
package com.calnotor.adapter.component.service;

import com.calnotor.adapter.component.BaseService;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The bean is registered when epos.run is "yes" or absent; any other value leaves it out.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class PromotionCenterService extends BaseService {
    private static PosMethod method = new PosMethod(MethodName.RECALC);

    public ServiceResponse recalc(ServiceSession session, final String in) {
        return httpUtils.doPost(ServerSign.PROMOTION, session, method, in);
    }
}
