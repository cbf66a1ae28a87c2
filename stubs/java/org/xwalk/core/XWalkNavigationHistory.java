// Stand-in for the Crosswalk web runtime (org.xwalk.core), which no registry serves: the urls an XWalkView has loaded.
package org.xwalk.core;

import java.util.List;

public class XWalkNavigationHistory {
    private List<String> urls;

    XWalkNavigationHistory(List<String> urls) {
        this.urls = urls;
    }

    public boolean canGoBack() {
        return urls.size() > 1;
    }

    public int size() {
        return urls.size();
    }

    public String getUrlAt(int index) {
        return urls.get(index);
    }
}
