// Stand-in for the framework's ConfigSuper (com.newland.base is not available): what a configuration class offers.
package com.newland.base.config.wholeconfig;

import com.newland.base.config.ReturnInfo;

public interface ConfigSuper {
    public ReturnInfo reloadConf();

    public void loadConfig();
}
