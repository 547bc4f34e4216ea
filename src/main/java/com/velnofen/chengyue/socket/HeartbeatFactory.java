/*
 * Supplies keep-alive messages for a MINA KeepAliveFilter. Outgoing heartbeat requests and replies
 * are both the fixed heartbeatMessage string. Only an incoming message equal to emptyMessage is
 * recognised as a heartbeat request or response.
 */
package com.velnofen.chengyue.socket;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class HeartbeatFactory implements KeepAliveMessageFactory {

    private final String emptyMessage = "";

    //心跳内容
    private final String heartbeatMessage = "01010";

    @Override
    public boolean isRequest(IoSession session, Object message) {
        // equals is called on the constant, so a null message returns false instead of throwing.
        if (emptyMessage.equals(message)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        if (emptyMessage.equals(message)) {
            return true;
        }
        return false;
    }

    @Override
    public Object getRequest(IoSession session) {
        return heartbeatMessage;
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return heartbeatMessage;
    }

}
