// Stand-in for the billing SDK's error for a missing listener.
package com.zmapp.sdk;

public class CallbackListenerNullException extends Exception {
}
