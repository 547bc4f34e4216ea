/*
 * Pairs the string frame encoder and decoder for a MINA protocol codec filter. Both are built once
 * with the same charset, which is the platform default unless one is given, and the same two
 * instances are returned for every session.
 */
package com.velnofen.chengyue.socket;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Description： 编码和解码工厂
 */
public class MessageCodecFactory implements ProtocolCodecFactory {

    private MessageEncoder encoder;
    private MessageDecoder decoder;

    public MessageCodecFactory() {
        this(Charset.defaultCharset());
    }

    public MessageCodecFactory(Charset charset) {
        encoder = new MessageEncoder(charset);
        decoder = new MessageDecoder(charset);
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return decoder;
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return encoder;
    }
}
