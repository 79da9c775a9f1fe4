// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves. There is no WeChat app to talk
// to here: it reports WeChat as not installed and sends nothing.
package com.tencent.mm.sdk.modelbase;

/** The request type IWXAPI.sendReq takes. */
public abstract class BaseReq {
}
