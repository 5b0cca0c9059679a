// Stand-in for the billing SDK's order result.
package com.zmapp.sdk;

public class OrderInfo {
}
