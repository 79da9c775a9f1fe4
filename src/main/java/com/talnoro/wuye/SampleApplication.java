/*
 * Entry point that hands startup to Tinker, with SampleApplicationLike as the delegate and
 * TinkerLoader as the loader class.
 */
package com.talnoro.wuye;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        // 7: tinker flags
        super(7, "com.talnoro.wuye.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
