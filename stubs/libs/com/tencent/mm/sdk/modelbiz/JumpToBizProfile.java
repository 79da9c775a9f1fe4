// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves. There is no WeChat app to talk
// to here: it reports WeChat as not installed and sends nothing.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizProfile {

    /** Asks WeChat to open an official account's profile. */
    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType;
    }
}
