// Stand-in for the billing SDK's callback.
package com.zmapp.sdk;

public interface SDKCallbackListener<T> {

	void callback(int seq, T result);
}
