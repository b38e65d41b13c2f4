/*
 * Runnable that defers one int-valued callback, chosen by kind. The callback is a font-retrieval
 * failure code, a method-channel error for a pixel copy, an audio focus change, or a system UI
 * visibility change; any other kind gives a side sheet state change. The target is cast to the
 * type that the kind expects, so kind and target must match or run throws ClassCastException. Each
 * run performs one dispatch and keeps no state between runs.
 */
package app.resources;

import chrome.ChromeState;

import android.media.AudioManager;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import channels.ChannelHolder;
import calls.CallResult;

import player.AudioFocusHolder;
import player.AudioFocusManager;
import player.ExoPlayerImpl;
import player.ReceiverCallbacks;

import io.flutter.plugin.platform.PlatformPlugin;

import androidx.core.content.res.ResourcesCompat.FontCallback;

import logging.Logs;

import java.util.Arrays;
import java.util.List;

public final class ListenerRunnable
        implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Arguments arrive as (value, kind, target), a different order from TaskRunner's (target,
     * kind, payload), so callers must not swap them.
     */
    public ListenerRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        ExoPlayerImpl localPlayer;
        switch (this.kind) {
            case 0: {
                FontCallback fontCallback = (FontCallback) this.target;
                fontCallback.onFontRetrievalFailed(this.value);
                return;
            }
            case 1: {
                // The int result becomes the error details; for example, value 5 gives "result was
                // 5".
                String string = "result was " + this.value;
                CallResult methodChannelResult = (CallResult) this.target;
                methodChannelResult.error("Could not copy the pixels", string, null);
                return;
            }
            // Maps an AudioManager focus-change code in value to a manager state and a
            // play-when-ready update. The getClass call fails fast with NullPointerException if
            // the holder has no manager.
            case 2: {
                AudioFocusManager focusManager = ((AudioFocusHolder) this.target).manager;
                focusManager.getClass();
                // Default state for a plain transient loss; it is overwritten with 4 when the loss
                // allows ducking.
                int state = 3;
                switch (this.value) {
                    // Permanent loss: if callbacks are attached, the player gets
                    // updatePlayWhenReady(-1, 2, current flag). Then focus is abandoned and state
                    // becomes 1.
                    case AudioManager.AUDIOFOCUS_LOSS: {
                        ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                        if (receiverCallbacks != null) {
                            ExoPlayerImpl exoPlayerImpl = receiverCallbacks.player;
                            exoPlayerImpl.updatePlayWhenReady(-1, 2, exoPlayerImpl.getPlayWhenReady());
                        }
                        focusManager.abandonFocus();
                        focusManager.setState(1);
                        return;
                    }
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                        // Only a plain transient loss touches the player. A duckable loss only
                        // changes the state, so the two cases end in states 3 and 4.
                        if (this.value == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                            if (receiverCallbacks != null) {
                                localPlayer = receiverCallbacks.player;
                                boolean playWhenReady = localPlayer.getPlayWhenReady();
                                localPlayer.updatePlayWhenReady(0, 1, playWhenReady);
                            }
                        } else {
                            // Ducking leaves the player's play-when-ready untouched.
                            state = 4;
                        }
                        focusManager.setState(state);
                        return;
                    }
                    // Gain sets state 2 before the player update, so the state changes even when
                    // no callbacks are attached.
                    case AudioManager.AUDIOFOCUS_GAIN: {
                        focusManager.setState(2);
                        ReceiverCallbacks receiverCallbacks = focusManager.callbacks;
                        if (receiverCallbacks == null) return;
                        localPlayer = receiverCallbacks.player;
                        boolean playWhenReady = localPlayer.getPlayWhenReady();
                        localPlayer.updatePlayWhenReady(1, 1, playWhenReady);
                        return;
                    }
                }
                // Any other code, such as AUDIOFOCUS_GAIN_TRANSIENT, is only logged, with no state
                // change.
                Logs.warn(this.value, "Unknown focus change type: ", "AudioFocusManager");
                return;
            }
            case 3: {
                PlatformPlugin platformPlugin = (PlatformPlugin) this.target;
                ChromeState chromeState = platformPlugin.chromeState;
                Object object = chromeState.channelHolder;
                // Flags without SYSTEM_UI_FLAG_FULLSCREEN send [true] to the channel, and flags
                // with it send [false]. For example, value 0 sends true and value 4 sends false.
                if ((this.value & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ChannelHolder channelHolder = (ChannelHolder) object;
                    channelHolder.getClass();
                    String string = "SystemChrome.systemUIChange";
                    List<Boolean> list = Arrays.asList(Boolean.TRUE);
                    channelHolder.host.invokeMethod(string, list, null);
                } else {
                    ChannelHolder channelHolder = (ChannelHolder) object;
                    channelHolder.getClass();
                    String string = "SystemChrome.systemUIChange";
                    List<Boolean> list = Arrays.asList(Boolean.FALSE);
                    channelHolder.host.invokeMethod(string, list, null);
                }
                return;
            }
            default:
        }

        {
            // Reached by every kind outside 0 to 3. When the behavior yields no view, the call is
            // skipped.
            SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
            View view = (View) sideSheetBehavior.p.get();
            if (view == null) return;
            sideSheetBehavior.t(view, this.value, false);
            return;
        }
    }
}
