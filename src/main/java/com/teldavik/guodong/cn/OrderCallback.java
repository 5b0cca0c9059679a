/*
 * Forwards an order result to native buyCallBack for the current mTag and treats seq 0 as success.
 */
package com.teldavik.guodong.cn;

import com.zmapp.sdk.OrderInfo;
import com.zmapp.sdk.SDKCallbackListener;

class OrderCallback implements SDKCallbackListener<OrderInfo>{

    @Override
    public void callback(int seq, OrderInfo result) {
    	jellymania.buyCallBack(jellymania.mTag, seq==0);
    }
}
