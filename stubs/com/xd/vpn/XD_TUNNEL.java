// Stand-in for the VPN tunnel engine, which is not here: it keeps only whether the tunnel runs.
package com.xd.vpn;

public class XD_TUNNEL {
    private static final XD_TUNNEL instance = new XD_TUNNEL();
    private boolean running;

    public static XD_TUNNEL getInstance() {
        return instance;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
