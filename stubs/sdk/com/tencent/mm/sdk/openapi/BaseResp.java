/* Stand-in for the WeChat SDK: a response of the client. */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
}
