/*
 * Reads socket frames from the connection NettyClient opens, decodes each one as UTF-8 JSON and
 * acts on its "type" field. GAME_SCORE and GAME_STATE messages patch one game inside the cached
 * live schedule kept by LoginUtils, save it and broadcast the change. GAME_SCORE can also play a
 * sound, vibrate and broadcast a goal alert. LIVE_GAME replaces the whole cache, and LIVE_SYNC
 * broadcasts a parsed list. The handler also sends the client back into doConnect when the channel
 * closes, and into sendHeartbeat on idle events, so it and NettyClient drive each other.
 */
package com.velnenor.magicfootball.socket;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnenor.magicfootball.App;
import com.velnenor.magicfootball.R;
import com.velnenor.magicfootball.ui.main.score.content.ScoreContentBean;
import com.velnenor.magicfootball.ui.main.score.content.ScoreItemBean;
import com.velnenor.magicfootball.ui.main.score.content.TimeScoreBean;
import com.velnenor.magicfootball.utils.LoginUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.ReferenceCountUtil;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

class MsgHandler extends ChannelInboundHandlerAdapter {
    /**
     * Client that owns this handler's channel; doConnect creates a new handler for every channel
     * it opens.
     */
    private NettyClient client;

    public MsgHandler(NettyClient client) {
        this.client = client;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Each dropped connection starts a full reconnect, which builds a new bootstrap, channel
        // and handler.
        super.channelInactive(ctx);
        client.doConnect();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Every user event ends up here, including the one IdleStateHandler fires after 5 seconds
        // with no read or write, and each one sends a token plus a heartbeat. The event is not
        // passed further down the pipeline.
        client.sendHeartbeat();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        try {
            // The framer has already split on CRLF and removed it, so this buffer holds one whole
            // JSON message.
            ByteBuf byteBuf = (ByteBuf) msg;
            byte[] data = new byte[byteBuf.readableBytes()];
            byteBuf.readBytes(data);
            setMessage(new String(data, StandardCharsets.UTF_8));
        } finally {
            // This handler uses up the message and never forwards it, so it releases the buffer
            // here, even when parsing throws.
            ReferenceCountUtil.release(msg);
        }
    }


    public void setMessage(String msg) {
        JSONObject dataM = JSON.parseObject(msg);
        String type = dataM.getString("type");
        if (type.equals("GAME_SCORE")) {
            logLong(msg);
            JSONObject jsonData = JSON.parseObject(msg).getJSONObject("data");
            int id = jsonData.getInteger("id");
            String score = jsonData.getString("score");
            String playerName = jsonData.getString("playerName");
            String team = jsonData.getString("team");
            String time = jsonData.getString("time");
            // liveGoal and the voice and vibration flags are read from the top level of the
            // message, while the goal details come from "data".
            int liveGoal = dataM.getInteger("liveGoal");
            //处理进球推送
            if (liveGoal == 1) {
                int liveGoalRange = dataM.getInteger("liveGoalRange");
                int liveGoalVoice = dataM.getInteger("liveGoalVoice");
                //启动音频推送
                if (liveGoalVoice == 1) {
                    openMusic();
                }
                //震动提醒
                if (liveGoalRange == 1) {
                    Vibrator vibrator = (Vibrator) App.instances.getSystemService(App.instances.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);
                }
                JSONObject game = jsonData.getJSONObject("game");
                // The nested game object is written back to text so Gson can map it onto
                // ScoreItemBean.
                ScoreItemBean scoreItemBean = new Gson().fromJson(game.toString(), ScoreItemBean.class);
                String teamName;
                // Only the exact value "home" selects the home name; any other team value selects
                // the guest.
                if (team.equals("home")) {
                    teamName = scoreItemBean.home;
                } else {
                    teamName = scoreItemBean.guest;
                }
                String league = scoreItemBean.league;
                String home = scoreItemBean.home;
                String guest = scoreItemBean.guest;

                ScoreAlertBean scoreAlertBean = new ScoreAlertBean();
                scoreAlertBean.league = scoreItemBean.league;
                scoreAlertBean.guest = scoreItemBean.guest;
                scoreAlertBean.home = scoreItemBean.home;
                scoreAlertBean.time = time;
                scoreAlertBean.team = team;
                scoreAlertBean.playerName = playerName;
                scoreAlertBean.score = score;

                // The goal alert goes out whenever liveGoal is 1, even when the game is not in the
                // cached schedule.
                Intent intentAlert = new Intent("SOCKET_GAME_SCORE_NOTIFY").putExtra("bean", scoreAlertBean);
                App.instances.sendBroadcast(intentAlert);
            }
            ScoreChangeBean bean = new ScoreChangeBean();
            bean.id = id;
            bean.score = score;
            // Walks every group in the cached schedule. The first game whose id matches gets the
            // new score, the cache is saved, the change is broadcast and the method returns. If
            // nothing matches, nothing is saved or broadcast.
            TimeScoreBean timeScoreBean = LoginUtils.INSTANCE.getTimeScore();
            for (int i = 0; i < timeScoreBean.lives.size(); i++) {
                ScoreContentBean scbb = timeScoreBean.lives.get(i);
                for (int j = 0; j < scbb.games.size(); j++) {
                    ScoreItemBean scb = scbb.games.get(j);
                    if (scb.id == id) {
                        scb.score = score;
                        LoginUtils.INSTANCE.saveTimeScore(timeScoreBean);
                        // This bean carries only id and score, so its state is still 0.
                        Intent intent = new Intent("SOCKET_GAME_SCORE").putExtra("bean", bean);
                        App.instances.sendBroadcast(intent);
                        return;
                    }
                }
            }

        } else if (type.equals("GAME_STATE")) {
            JSONObject jsonData = JSON.parseObject(msg).getJSONObject("data");
            int id = jsonData.getInteger("id");
            int state = jsonData.getInteger("state");
            // Uses the same search as the score branch, but this bean carries state and leaves
            // score null.
            ScoreChangeBean bean = new ScoreChangeBean();
            bean.id = id;
            bean.state = state;
            TimeScoreBean timeScoreBean = LoginUtils.INSTANCE.getTimeScore();
            for (int i = 0; i < timeScoreBean.lives.size(); i++) {
                ScoreContentBean scbb = timeScoreBean.lives.get(i);
                for (int j = 0; j < scbb.games.size(); j++) {
                    ScoreItemBean scb = scbb.games.get(j);
                    if (scb.id == id) {
                        scb.state = state;
                        LoginUtils.INSTANCE.saveTimeScore(timeScoreBean);
                        Intent intent = new Intent("SOCKET_GAME_STATE").putExtra("bean", bean);
                        App.instances.sendBroadcast(intent);
                        return;
                    }
                }
            }


        } else if (type.equals("LIVE_GAME")) {
            JSONObject jsonData = JSON.parseObject(msg).getJSONObject("data");
            // The whole cached schedule is replaced. The broadcast has no extras, so receivers
            // must read the schedule back from LoginUtils.
            TimeScoreBean timeScoreBean = new Gson().fromJson(jsonData.toString(), TimeScoreBean.class);
            LoginUtils.INSTANCE.saveTimeScore(timeScoreBean);
            Intent intent = new Intent("SOCKET_LIVE_GAME");
            App.instances.sendBroadcast(intent);
        } else if (type.equals("LIVE_SYNC")) {
            JSONArray jsonData = JSON.parseObject(msg).getJSONArray("data");
            logLong(jsonData.toString());
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // ScoreSyncBean objects and not plain maps.
            Type type2 = new TypeToken<ArrayList<ScoreSyncBean>>() {
            }.getType();
            ArrayList<ScoreSyncBean> scoreSyncBean = new Gson().fromJson(jsonData.toString(), type2);
            Intent intent = new Intent("SOCKET_GAME_SYNC");
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the whole list fits in the Bundle under "list".
            bundle.putSerializable("list", scoreSyncBean);
            intent.putExtras(bundle);
            App.instances.sendBroadcast(intent);
        } else if (!type.equals("OK")) {
            // Any other type except "OK" is only logged.
            Log.e("tenda", "socket 收到数据:" + msg);
        }
    }

    /**
     　　* 打开响应的音乐
     　　*/
    public void openMusic() {
        // Builds a new player on each call. A new player is not playing, so prepare and start
        // always run. prepare loads the sound synchronously on the calling thread, and any failure
        // is printed and ignored.
        try {
            //多媒体类
            MediaPlayer mPlayer = new MediaPlayer();
            //导入音乐资源

            AssetFileDescriptor fd = App.instances.getResources().openRawResourceFd(R.raw.music_new_push);
            mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource has taken its file, offset and
            // length.
            fd.close();
            //判断是否在播放音频
            if (!mPlayer.isPlaying()) {
                mPlayer.prepare();
                mPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logLong(String content) {
        // Splits long text into 4000-character pieces, each tagged with its start offset. For
        // example, 9000 characters are logged as "socket0", "socket4000" and "socket8000", and the
        // last piece holds 1000 characters.
        if (content.length() > 4000) {
            for (int i = 0; i < content.length(); i += 4000) {
                if (i + 4000 < content.length())
                    Log.i("socket" + i, content.substring(i, i + 4000));
                else
                    Log.i("socket" + i, content.substring(i, content.length()));
            }
        } else
            Log.i("socket", content);
    }
}
