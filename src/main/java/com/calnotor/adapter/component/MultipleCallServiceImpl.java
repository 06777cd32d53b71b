/*
 * Deprecated base for one class serving several commands, where only the input model class is
 * fixed at construction.
 */
package com.calnotor.adapter.component;

import com.calnotor.adapter.model.PosMethod;
import com.calnotor.adapter.model.ServerSign;
import com.calnotor.adapter.model.io.InData;
import com.calnotor.adapter.model.io.OutData;

/**
 * 对应一个实现类多个接口实现的情况
 */
@Deprecated
public abstract class MultipleCallServiceImpl extends AbstractCallServiceImpl {
    
    public MultipleCallServiceImpl(Class<? extends InData> inParamClass) {
        // Passes null server, method and output class; only the input class has to pass the
        // parent's null check.
        this(null, null, inParamClass, null );
    }
    public MultipleCallServiceImpl(ServerSign server, PosMethod method, Class<? extends InData> inParamClass, 
            Class<? extends OutData> outParamClass) {
        super(server, method, inParamClass, outParamClass);
    }
}
