/*
 * Callback attached to the err_ip report sent by ConnectErrorTask. Both handlers are empty, so the
 * request's error and response are discarded.
 */
package com.xd.vpn;

import l4.a_2;

import m4.e_2;

class ErrorReportCallback implements e_2 {
    final ConnectErrorTask connectErrorTask;

    ErrorReportCallback(ConnectErrorTask connectErrorTask) {
        this.connectErrorTask = connectErrorTask;
    }

    @Override
    public void a(a_2 error) {

    }

    @Override
    public void b(String response) {

    }
}
