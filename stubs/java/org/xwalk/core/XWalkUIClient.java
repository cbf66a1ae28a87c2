// Stand-in for the Crosswalk web runtime (org.xwalk.core), which no registry serves: the base UI client of XWalkView.
package org.xwalk.core;

public class XWalkUIClient {

    public enum LoadStatus {
        FINISHED
    }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }
}
