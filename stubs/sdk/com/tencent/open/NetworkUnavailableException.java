/* Stand-in for the QQ SDK: a request failed for want of a network. */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
