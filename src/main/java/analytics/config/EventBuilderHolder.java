/*
 * Holds a builder handed in at construction, and provides FlagBuilder, a builder subtype whose
 * putFlag stores each given key with the string "1" and returns the same builder so calls can be
 * chained.
 */
package analytics.config;

import ms.bz.bd.c.Pgl.pblv;

public final class EventBuilderHolder extends pblv {
    public final pblv.pgla builder;

    public EventBuilderHolder(pblv.pgla builder) {
        this.builder = builder;
    }

    public static final class FlagBuilder extends pblv.pgla<FlagBuilder> {
        public FlagBuilder(String event, int count) {
            super(event, count);
        }

        public final FlagBuilder putFlag(String key) {
            o.put(key, "1");
            return this;
        }
    }
}
