/*
 * Registers the POS certification adapter as bean "POSCERTIFY" whenever epos.run is "yes" or
 * unset. Its @Adapter annotation ties it to POS_MIDDLEGROUND, the POSCERTIFY method and the
 * PosCertifyIn/PosCertifyOut types, and both hooks hand back each object's own buildRealData
 * output.
 */
package com.calnotor.adapter.component.auto.authc;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.Adapter;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.model.io.authc.PosCertifyIn;
import com.calnotor.adapter.model.io.authc.PosCertifyOut;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service("POSCERTIFY")
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing = true)
@Adapter(server = ServerSign.POS_MIDDLEGROUND, method = MethodName.POSCERTIFY, inClass=PosCertifyIn.class, outClass=PosCertifyOut.class)
public class PoscertifyCallServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    @Override
    protected JSONObject getRealOutData(OutData out) {
        return out.buildRealData();
    }

    @Override
    protected JSONObject getRealInData(InData in) {
        return in.buildRealData();
    }
}
