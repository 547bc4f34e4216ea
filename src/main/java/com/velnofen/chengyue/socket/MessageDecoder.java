/*
 * Splits the accumulated byte stream into string messages. Each frame is a 4-byte start marker, a
 * 4-byte length, that many payload bytes and a 4-byte end marker. The marker bytes are read and
 * skipped without being checked. Returning false makes the CumulativeProtocolDecoder keep the
 * unread bytes and wait for more data. Returning true makes it call doDecode again on what
 * remains.
 */
package com.velnofen.chengyue.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Description: 解码器，把 byteBuffer 转换为 Object
 */
public class MessageDecoder extends CumulativeProtocolDecoder {
    private final Charset charset;

    public MessageDecoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // Four or fewer buffered bytes cannot hold a header, so nothing is read.
        if (in.remaining() > 4) {
            in.mark();
          
            //读取“消息开始标志”
            byte[] head = new byte[4];
            in.get(head);

            //如果剩余长度不足4个字节，读取下次来的半包
            if (in.remaining() < 4) {
                in.reset();
                return false;
            }

            //消息开始标志已读取，读取消息长度位，准备读取消息内容
            byte[] b = new byte[4];
            in.get(b);
            int payloadLength = ByteUtil.bytesToInt(b);
            if (payloadLength < 0) {
                throw new ProtocolDecoderException("Invalid message length: " + payloadLength);
            }

            //消息内容和“消息停止标记”都到齐后才解析，避免同一条消息被重复输出
            if (in.remaining() < payloadLength + 4L) {
                in.reset();
                return false;
            } else {
                byte[] payload = new byte[payloadLength];
                //读取消息体内容，并转化为String对象
                in.get(payload, 0, payloadLength);
                String message = new String(payload, charset);

                //将解析好的内容往下传递
                out.write(message);
            }

            //解析 “消息停止标记”
            //如果剩余长度不足4个字节，读取下次来的半包
            if (in.remaining() < 4) {
                in.reset();
                return false;
            } else {

                byte[] c = new byte[4];
                in.get(c);

                if (in.remaining() > 0) {
                    //如果消息内容足够，循环读取
                    return true;
                }
            }
        }

        return false;//处理成功，让父类进行接收下个包
    }
}
