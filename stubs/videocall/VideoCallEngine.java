/*
 * Plain stand-in for the video-call media service (camera, microphone, the video renderers and
 * the media server), which can't run on this host and which the first commit does not name. It
 * gives the call screen a local and a remote render view (plain dark views: no frames are drawn)
 * and keeps, in this process, who has joined which room: an engine joining a room where another
 * engine already is tells both sides that the other has joined (and whether its video is muted),
 * and muting the local video tells the other side. Callbacks come on the main thread.
 */
package videocall;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCallEngine {

    public interface Listener {
        void onRemoteJoined(int uid);

        void onRemoteVideoMuted(boolean muted);
    }

    private static final Map<Integer, List<VideoCallEngine>> rooms = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final View localView;
    private final View remoteView;
    private int roomId;
    private int uid;
    private boolean joined;
    private boolean videoMuted;

    public VideoCallEngine(Context context, Listener listener) {
        this.listener = listener;
        localView = new View(context);
        localView.setBackgroundColor(Color.DKGRAY);
        remoteView = new View(context);
        remoteView.setBackgroundColor(Color.BLACK);
    }

    public View getLocalView() {
        return localView;
    }

    public View getRemoteView() {
        return remoteView;
    }

    public void joinRoom(int roomId, int uid) {
        leaveRoom();
        this.roomId = roomId;
        this.uid = uid;
        joined = true;
        List<VideoCallEngine> members;
        synchronized (rooms) {
            members = rooms.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                rooms.put(roomId, members);
            }
            for (VideoCallEngine other : members) {
                other.tellJoined(this);
                tellJoined(other);
            }
            members.add(this);
        }
    }

    public void leaveRoom() {
        if (!joined) {
            return;
        }
        joined = false;
        synchronized (rooms) {
            List<VideoCallEngine> members = rooms.get(roomId);
            members.remove(this);
            if (members.isEmpty()) {
                rooms.remove(roomId);
            }
        }
    }

    public void muteLocalAudio(boolean muted) {
        // no microphone on this host
    }

    public void muteLocalVideo(boolean muted) {
        videoMuted = muted;
        if (!joined) {
            return;
        }
        synchronized (rooms) {
            for (VideoCallEngine other : rooms.get(roomId)) {
                if (other != this) {
                    other.tellVideoMuted(muted);
                }
            }
        }
    }

    public void switchCamera() {
        // no camera on this host
    }

    /** Tells this engine's listener that the remote engine is in the room, and its video state. */
    private void tellJoined(final VideoCallEngine remote) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRemoteJoined(remote.uid);
            }
        });
        if (remote.videoMuted) {
            tellVideoMuted(true);
        }
    }

    private void tellVideoMuted(final boolean muted) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRemoteVideoMuted(muted);
            }
        });
    }
}
