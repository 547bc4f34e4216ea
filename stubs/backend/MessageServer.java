/*
 * The backend stand-in's message server (see BackendServer): the other end of the app's long
 * connection (socket/SocketManager), on 127.0.0.1 at the app's message port (SocketConfig's 12566).
 * Frames as the app's codec has them: the app writes length and body; it reads head, length, body
 * and tail. The app's {"userId":N} ties its session to that user. Its heartbeat "01010" is answered
 * with an empty message, which its HeartbeatFactory takes as the answer (and, being also a request
 * to it, answers once more; that second "01010" needs no answer). CallApi tells users of calls
 * and hang-ups through send().
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageServer {
    public static final int PORT = 12566;
    private static final String HEARTBEAT = "01010";
    private static final String ANSWERED = "heartbeatAnswered";

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final Map<Integer, IoSession> sessions = new ConcurrentHashMap<>();

    MessageServer() {
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
                byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
                out.write(IoBuffer.allocate(body.length + 12).putInt(0).putInt(body.length).put(body).putInt(0).flip());
            }
        }, new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
                if (!in.prefixedDataAvailable(4)) {
                    return false;
                }
                byte[] body = new byte[in.getInt()];
                in.get(body);
                out.write(new String(body, StandardCharsets.UTF_8));
                return true;
            }
        }));
        acceptor.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                if (HEARTBEAT.equals(message)) {
                    if (session.removeAttribute(ANSWERED) == null) {
                        session.setAttribute(ANSWERED, true);
                        session.write("");
                    }
                    return;
                }
                JSONObject json = JSON.parseObject(message.toString());
                if (json != null && json.containsKey("userId")) {
                    sessions.put(json.getIntValue("userId"), session);
                }
            }

            @Override
            public void sessionClosed(IoSession session) {
                sessions.values().remove(session);
            }
        });
    }

    void start() throws IOException {
        acceptor.bind(new InetSocketAddress("127.0.0.1", PORT));
    }

    void stop() {
        acceptor.unbind();
        acceptor.dispose(true);
    }

    /** Whether the user's app is connected. */
    public boolean connected(int userId) {
        return sessions.containsKey(userId);
    }

    /** Sends the message to the user's app if it is connected. */
    void send(int userId, JSONObject message) {
        IoSession session = sessions.get(userId);
        BackendServer.log("message to " + userId + (session == null ? " (not connected): " : ": ") + message);
        if (session != null) {
            session.write(message.toJSONString());
        }
    }
}
