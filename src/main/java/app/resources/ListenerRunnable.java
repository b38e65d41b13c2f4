package app.resources;

import chrome.ChromeState;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import channels.ChannelHolder;
import calls.CallResult;

import channels.NamedChannel;

import player.AudioFocusHolder;
import player.AudioFocusManager;
import player.ExoPlayerImpl;
import player.ReceiverCallbacks;

import io.flutter.plugin.platform.d_2;

import fonts.ResultCallback;

import logging.Logs;

import java.util.Arrays;
import java.util.List;

public final class ListenerRunnable
        implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public ListenerRunnable(int n, int n2, Object object) {
        this.kind = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final void run() {
        ExoPlayerImpl localPlayer;
        switch (this.kind) {
            case 0: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                resultCallback.onFailed(this.value);
                return;
            }
            case 1: {
                String string = "result was " + this.value;
                CallResult methodChannelResult = (CallResult) this.target;
                methodChannelResult.error("Could not copy the pixels", string, null);
                return;
            }
            case 2: {
                AudioFocusManager focusManager = ((AudioFocusHolder) this.target).manager;
                focusManager.getClass();
                int n = this.value;
                int n2 = 3;
                switch (n) {
                    case -1: {
                        ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                        if (receiverCallbacks != null) {
                            ExoPlayerImpl exoPlayerImpl = receiverCallbacks.player;
                            n = -1;
                            exoPlayerImpl.updatePlayWhenReady(n, 2, exoPlayerImpl.getPlayWhenReady());
                        }
                        focusManager.abandonFocus();
                        focusManager.setState(1);
                        return;
                    }
                    case -3:
                    case -2: {
                        if (this.value == -2) {
                            ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                            if (receiverCallbacks != null) {
                                localPlayer = receiverCallbacks.player;
                                boolean playWhenReady = localPlayer.getPlayWhenReady();
                                localPlayer.updatePlayWhenReady(0, 1, playWhenReady);
                            }
                        } else {
                            n2 = 4;
                        }
                        focusManager.setState(n2);
                        return;
                    }
                    case 1: {
                        focusManager.setState(2);
                        ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                        if (receiverCallbacks == null) return;
                        localPlayer = receiverCallbacks.player;
                        int flag = 1;
                        boolean playWhenReady = localPlayer.getPlayWhenReady();
                        localPlayer.updatePlayWhenReady(flag, flag, playWhenReady);
                        return;
                    }
                }
                Logs.warn(this.value, "Unknown focus change type: ", "AudioFocusManager");
                return;
            }
            case 3: {
                d_2 platformViewHolder = (d_2) this.target;
                ChromeState chromeState = platformViewHolder.b;
                int n = this.value;
                Object object = (Object) chromeState.channelHolder;
                if ((n & 4) == 0) {
                    ChannelHolder channelHolder = (ChannelHolder) object;
                    channelHolder.getClass();
                    String string = "SystemChrome.systemUIChange";
                    List<Boolean> list = Arrays.asList(Boolean.TRUE);
                    ((NamedChannel) channelHolder.host).invokeMethod(string, list, null);
                } else {
                    ChannelHolder channelHolder = (ChannelHolder) object;
                    channelHolder.getClass();
                    String string = "SystemChrome.systemUIChange";
                    List<Boolean> list = Arrays.asList(Boolean.FALSE);
                    ((NamedChannel) channelHolder.host).invokeMethod(string, list, null);
                }
                return;
            }
            default:
        }

        {
            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
            View view = (View) sideSheetBehavior.p.get();
            if (view == null) return;
            sideSheetBehavior.t(view, this.value, false);
            return;
        }
    }
}
