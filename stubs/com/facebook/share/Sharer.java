// Stand-in for Facebook's share result types (its servers and app id can't be had here).
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
