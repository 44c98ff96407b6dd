// Stand-in for Play Core 1.x in-app review, which cannot be had here (the Play Store is a host).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
