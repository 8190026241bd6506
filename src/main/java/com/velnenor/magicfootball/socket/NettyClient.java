/*
 * Keeps one Netty TCP connection to the score server and reconnects it when it fails or closes.
 * doConnect builds a pipeline with an idle timer, a CRLF framer and MsgHandler. A successful
 * connect stores the channel and sends the login token. A failed one retries every 10 seconds, and
 * MsgHandler reconnects after an inactive channel and sends heartbeats on idle. Outgoing requests
 * are written as fastjson bytes followed by CRLF.
 */
package com.velnenor.magicfootball.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velnenor.magicfootball.net.UrlUtils;
import com.velnenor.magicfootball.utils.LoginUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class NettyClient {

    /**
     * Set only when a connect succeeds; sendMsg writes through it.
     */
    private Channel channel;
    /**
     * Shared instance that getInstance creates on its first call.
     */
    private static NettyClient nettyClient;
    private Bootstrap bootstrap;
    /**
     * Reused across reconnects until it is shut down.
     */
    private NioEventLoopGroup eventLoopGroup;

    private String host;
    private int port;
    private boolean isConnect = false;
    /**
     * Set on every connect attempt and cleared only on success or on an exception; it stays true
     * while failed attempts keep retrying.
     */
    private boolean isConnecting = false;

    public NettyClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static NettyClient getInstance() {
        if (nettyClient == null) {
            nettyClient = new NettyClient("api.scorefeed.example", UrlUtils.SOCKET_PORT_RELEASE);
        }
        return nettyClient;
    }

    public void doConnect() {
        isConnecting = true;
        // A group that is shutting down, for example after the catch block below, is replaced so
        // the next attempt has a working loop.
        if (eventLoopGroup == null || eventLoopGroup.isShuttingDown()) {
            eventLoopGroup = new NioEventLoopGroup();
        }
        try {
            bootstrap = new Bootstrap();
            bootstrap.group(eventLoopGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                protected void initChannel(SocketChannel socketChannel) {
                    ByteBuf delimiter = Unpooled.copiedBuffer("\r\n".getBytes());
                    // With all-idle set to 5 seconds, any 5 seconds without a read or write fires
                    // the event that makes MsgHandler send a heartbeat. Frames end at CRLF and may
                    // be at most 10240000 bytes long.
                    socketChannel.pipeline().addLast(new IdleStateHandler(0, 0, 5))
                            .addLast("framer", new DelimiterBasedFrameDecoder(
                                    10240000, delimiter));
                    // Each new channel gets its own MsgHandler that points back at this client.
                    socketChannel.pipeline().addLast(new MsgHandler(NettyClient.this));
                }
            });
            ChannelFuture future = bootstrap.connect(host, port);
            future.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        isConnect = true;
                        isConnecting = false;
                        Log.e("tenda", "socket 连接成功");
                        channel = future.channel();
                        // The token goes out first on every new channel.
                        sendToken();
                    } else {
                        isConnect = false;
                        Log.e("tenda", "socket 连接失败");
                        // Tries again after 10 seconds on the failed channel's event loop, and
                        // keeps trying until a connect succeeds.
                        future.channel().eventLoop().schedule(new Runnable() {
                            @Override
                            public void run() {
                                doConnect();
                            }
                        }, 10, TimeUnit.SECONDS);

                    }
                }
            });

        } catch (Exception e) {
            isConnect = false;
            isConnecting = false;
            // The group is shut down here, so the next doConnect creates a fresh one.
            eventLoopGroup.shutdownGracefully();
        }
    }


    public void sendHeartbeat() {
        // Every heartbeat sends the token again first, so each idle tick writes two messages.
        sendToken();
        SocketRequestBean bean = new SocketRequestBean();
        bean.type = "HEARTBEAT";
        sendMsg(bean);
    }

    public void sendToken() {
        SocketRequestBean bean = new SocketRequestBean();
        bean.type = "TOKEN";
        bean.data = LoginUtils.INSTANCE.getToken();
        sendMsg(bean);
    }


    /**
     * Messages are dropped without notice while there is no active channel. The JSON body and the
     * CRLF go out as two writes, and the server's framer relies on that CRLF.
     */
    public void sendMsg(SocketRequestBean bean) {
        if (channel != null && channel.isActive()) {
            channel.writeAndFlush(Unpooled.copiedBuffer(JSON.toJSONBytes(bean)));
            String line = "\r\n";
            channel.writeAndFlush(Unpooled.copiedBuffer(line.getBytes()));
        }
    }

    public boolean isConnect() {
        return isConnect;
    }

    public boolean isConnecting() {
        return isConnecting;
    }
}
