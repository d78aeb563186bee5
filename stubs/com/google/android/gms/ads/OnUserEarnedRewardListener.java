/*
 * Stand-in for Google Mobile Ads, which no registry here serves: just what SoundAdapter calls.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
