/* Stand-in for the QQ SDK: a request got an HTTP error status. */
package com.tencent.open;

public class HttpStatusException extends Exception {
}
