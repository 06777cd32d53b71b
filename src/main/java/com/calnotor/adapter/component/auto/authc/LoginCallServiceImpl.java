/*
 * Registers the authentication adapter as bean "LONGIN" whenever epos.run is "yes" or unset. The
 * @Adapter annotation binds it to POS_MIDDLEGROUND, the AUTHC method and the LoginIn/LoginOut
 * types, and both data hooks simply return each object's own buildRealData result.
 */
package com.calnotor.adapter.component.auto.authc;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.component.AbstractAutoDiscoveryCallServiceImpl;
import com.calnotor.adapter.model.Adapter;
import com.calnotor.adapter.model.MethodName;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;
import com.calnotor.adapter.model.io.authc.LoginIn;
import com.calnotor.adapter.model.io.authc.LoginOut;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service("LONGIN")
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing = true)
@Adapter(server = ServerSign.POS_MIDDLEGROUND, method = MethodName.AUTHC, inClass=LoginIn.class, outClass=LoginOut.class)
public class LoginCallServiceImpl extends AbstractAutoDiscoveryCallServiceImpl {

    @Override
    protected JSONObject getRealOutData(OutData out) {
        return out.buildRealData();
    }

    @Override
    protected JSONObject getRealInData(InData in) {
        return in.buildRealData();
    }
}
