// Stand-in for the GDT ad service's video options: a plain value built by its Builder.
package com.qq.e.ads.cfg;

/**
 * The options are kept, but no stub ad reads them, so they change no playback.
 */
public class VideoOption {

    private final int mAutoPlayPolicy;
    private final boolean mAutoPlayMuted;
    private final boolean mDetailPageMuted;

    private VideoOption(Builder builder) {
        mAutoPlayPolicy = builder.mAutoPlayPolicy;
        mAutoPlayMuted = builder.mAutoPlayMuted;
        mDetailPageMuted = builder.mDetailPageMuted;
    }

    public static class Builder {
        private int mAutoPlayPolicy;
        private boolean mAutoPlayMuted = true;
        private boolean mDetailPageMuted;

        public Builder setAutoPlayPolicy(int policy) {
            mAutoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            mAutoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            mDetailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
