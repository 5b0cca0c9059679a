// Stand-in for the billing SDK's callback.
package com.android.sys;

public interface SysCallbackListener<T> {

	void callback(int status, T info);
}
