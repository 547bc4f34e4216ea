/*
 * Turns any message into one outgoing buffer. The buffer holds the message's toString bytes in the
 * given charset, preceded by a 4-byte unsigned length and placed between the start and end marker
 * writes. A null message is sent as an empty payload with length 0.
 */
package com.velnofen.chengyue.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Description： 编码器，把Object转换为 byteBuffer
 */
public class MessageEncoder extends ProtocolEncoderAdapter {
    private final Charset charset;

    public MessageEncoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        //将数据转换为字节数组
        byte[] value;
        if (message == null) {
            value = "".getBytes(charset);
        } else {
            value = message.toString().getBytes(charset);
        }

        //创建缓冲区，并设置自动扩容
        IoBuffer buff = IoBuffer.allocate(value.length + 38).setAutoExpand(true);

        //消息开始
        buff.put(new byte[]{});
        //消息内容长度
        buff.putUnsignedInt(value.length);
        //消息内容
        buff.put(value);
        //消息结束
        buff.put(new byte[]{});

        // flip sets the limit to the bytes written and the position to 0, so exactly this frame is
        // passed on.
        buff.flip();
        out.write(buff);
    }
}
