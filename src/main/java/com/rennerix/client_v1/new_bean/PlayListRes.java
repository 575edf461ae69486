package com.rennerix.client_v1.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recordings of one day: {"playback_list":[{"start":1714521600000,"end":1714525200000}]},
 * start and end in epoch milliseconds, sorted by time.
 */
public class PlayListRes {
    private List<Snippet> playback_list;

    public List<Snippet> getPlayback_list() {
        return playback_list;
    }

    public static class Snippet {
        private long start;
        private long end;

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }
    }

    /**
     * Stream address: {"rtmp":"rtmp://.."} (PlayBackRes "streamingAddress").
     */
    public static class StreamingAddressBean implements Serializable {
        private String rtmp;

        public String getRtmp() {
            return rtmp;
        }
    }
}
